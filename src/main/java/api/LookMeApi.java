/*
 * Builds and sends one HTTP request per backend operation. Each static method wraps the caller's
 * RequestHandler in a new SimpleRequest, sets the endpoint, fills form-body fields and/or query
 * fields, and calls send(). The methods share no state, and results reach the caller only through
 * the handler passed in. Every request gets a "time" query field holding
 * System.currentTimeMillis(), so calls made in different milliseconds differ in their query
 * strings. Most methods send the session token as a query field. Registration, SMS code, password
 * reset and verifyUser put it in the form body, while login, the social calls and getActivity send
 * no token field of their own.
 */
package api;

import android.text.TextUtils;

import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络请求的API 接口
 */

public class LookMeApi {
    /**
     * 注册
     */
    public static void register(RequestHandler callback, String iphone, String password, String password_confirmation, String code, String token, String device_id) {
        // The token goes in the form body beside the other fields, not in the query. The two
        // passwords are sent exactly as given, so any match check is left to the server. The
        // iphone argument becomes the mobile field and code becomes verifyCode.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl("http://api.streaming.example/auth/register");

        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", iphone);
        map.put("verifyCode", code);
        map.put("password", password);
        map.put("token", token);
        map.put("password_confirmation", password_confirmation);
        map.put("device_id", device_id);
        request.getRequestData().addPostData(map);
        // Concatenating with "" turns the long millisecond count into its decimal text, which is
        // the form every method here uses for this field, always added just before send().
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * 发送短信验证码
     */
    public static void sendVerifyCode(RequestHandler callback, String iphone, String seconds, String token, String type) {
        // mobileRule is always the fixed value mobile_required. Seconds, token and type are
        // forwarded untouched as strings, so their meaning and validation rest with the caller and
        // the server.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl("http://api.streaming.example/sms/verify-code");

        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", iphone);
        map.put("mobileRule", "mobile_required");
        map.put("seconds", seconds);
        map.put("token", token);
        map.put("type", type);
        request.getRequestData().addPostData(map);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * 登录
     */
    public static void login(RequestHandler callback, String mobile, String password) {
        // Only mobile and password go in the body, and no token is attached, unlike the
        // authenticated calls below.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl("http://api.streaming.example/auth/login");

        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", password);
        request.getRequestData().addPostData(map);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * 重置密码
     */
    public static void resetPassword(RequestHandler callback, String mobile, String code, String password, String token) {
        // One password argument fills both password and password_confirmation, so the pair always
        // matches here; the token rides in the body as in register.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl("http://api.streaming.example/auth/resetPassword");

        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("verifyCode", code);
        map.put("password", password);
        map.put("password_confirmation", password);
        map.put("token", token);
        request.getRequestData().addPostData(map);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * TAGS
     */
    public static void takeTags(RequestHandler callback, String token, String id) {
        // String.format puts id into the %1$s slot of the path, so id "12" yields a path segment
        // of 12 before takeTags. There is no body, only token and time in the query.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl(String.format("http://api.streaming.example/tags/%1$s/takeTags", id));
        request.getRequestData().addQueryData("token", token);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * TAGS setting
     */
    public static void updateUserTags(RequestHandler callback, String userID, String token, ArrayList<String> strTags) {
        // Stays an empty string if building the JSON throws, for example when strTags is null. The
        // catch only prints the stack trace, so the request below is still sent, with tag_ids
        // empty.
        String params = "";
        try {
            JSONArray jsoArr = new JSONArray();
            // Each tag is put at its own index, keeping list order, so ["3","7"] becomes the JSON
            // array ["3","7"].
            for (int i = 0; i < strTags.size(); i++) {
                jsoArr.put(i, strTags.get(i));
            }

            JSONObject object = new JSONObject();
            object.put("tag_ids", jsoArr);
            // The whole object, not just the array, becomes the field value. Tags 3 and 7 give
            // tag_ids = {"tag_ids":["3","7"]}, and an empty list gives {"tag_ids":[]}.
            params = object.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        SimpleRequest<?> request = new SimpleRequest<>(callback);
        // The inputs travel in three places: userID in the path, the JSON text in the form body,
        // and the token in the query.
        request.getRequestData().setRequestUrl(String.format("http://api.streaming.example/users/%1$s/tags", userID));

        HashMap<String, String> map = new HashMap<>();
        map.put("tag_ids", params);

        request.getRequestData().addPostData(map);
        request.getRequestData().addQueryData("token", token);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * userInfo
     */
    public static void getAccount(RequestHandler callback, String uid, String token) {
        // A plain lookup: uid fills the path slot, token and time are the only query fields, and
        // there is no body.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl(String.format("http://api.streaming.example/users/%1$s/account", uid));
        request.getRequestData().addQueryData("token", token);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * 关注
     */
    public static void follow(RequestHandler callback, String userId, String token) {
        // Only the target id travels in the body, as follow_id; the token travels separately in
        // the query.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl("http://api.streaming.example/follows");

        HashMap<String, String> map = new HashMap<>();
        map.put("follow_id", userId);
        request.getRequestData().addPostData(map);
        request.getRequestData().addQueryData("token", token);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * 拿用户主页
     */
    public static void getUserHome(RequestHandler callback, String userId, String token) {
        // Same shape as getAccount, differing only in the final path segment. userId is formatted
        // into the path as-is, so an empty id leaves an empty segment.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl(String.format("http://api.streaming.example/users/%1$s/home", userId));
        request.getRequestData().addQueryData("token", token);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * 拿标签首页
     */
    public static void getTagsHome(RequestHandler callback, String token) {
        // There are no path parameters and no body; the token and the time stamp are the whole
        // request.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl("http://api.streaming.example/tags/home");
        request.getRequestData().addQueryData("token", token);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * 首页
     */

    public static void getHome(RequestHandler callback, String token) {
        // Identical in structure to getTagsHome; only the endpoint differs.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl("http://api.streaming.example/home");
        request.getRequestData().addQueryData("token", token);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }


    /**
     * 拿用户列表
     */
    public static void getUserList(RequestHandler callback, String token, String currentPage, String num, String isRecommend) {
        // All paging values arrive as strings and are forwarded unchanged, so "2" and "20" ask for
        // page 2 with 20 rows. isRecommend is sent under the name is_popular.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl("http://api.streaming.example/users");
        request.getRequestData().addQueryData("token", token);
        request.getRequestData().addQueryData("per_page", num);
        request.getRequestData().addQueryData("page", currentPage);
        request.getRequestData().addQueryData("is_popular", isRecommend);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * 拿tag在线的lives
     */
    public static void getTagOnlineLives(RequestHandler callback, String token, int tagId, int page, int pageSize) {
        // tagId is an int, and %1$s renders it in decimal, so 5 gives a path segment of 5. Page
        // and pageSize are passed as ints straight into the query.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl(String.format("http://api.streaming.example/tags/%1$s/onlineLives", tagId));
        request.getRequestData().addQueryData("page", page);
        request.getRequestData().addQueryData("per_page", pageSize);
        request.getRequestData().addQueryData("token", token);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * 拿tag推荐的lives
     */
    public static void getTagRecommendedLives(RequestHandler callback, String token, int tagId, int page, int pageSize) {
        // Mirrors getTagOnlineLives parameter for parameter, and only the last path segment
        // differs, so a change to paging must be made in both.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl(String.format("http://api.streaming.example/tags/%1$s/recommendedLives", tagId));
        request.getRequestData().addQueryData("page", page);
        request.getRequestData().addQueryData("per_page", pageSize);
        request.getRequestData().addQueryData("token", token);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * 拿未读消息的数量
     */

    public static void getUnreadMessageNumber(RequestHandler callback, String token) {
        // A token-only query with no body, like getTags and getGifts.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl("http://api.streaming.example/messages/unreadNumber");
        request.getRequestData().addQueryData("token", token);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * 拿消息
     */
    public static void getMessages(RequestHandler callback, String token, int type, String sortBy, int current_page, int page_rows) {
        // The sort direction is fixed to desc. The caller picks only the sort field, the message
        // type and the page window, for example page 1 with 20 rows.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl("http://api.streaming.example/messages");
        request.getRequestData().addQueryData("type", type);
        request.getRequestData().addQueryData("sortby", sortBy);
        request.getRequestData().addQueryData("page", current_page);
        request.getRequestData().addQueryData("per_page", page_rows);
        request.getRequestData().addQueryData("order", "desc");
        request.getRequestData().addQueryData("token", token);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * 查找用户
     */
    public static void searchUsers(RequestHandler callback, String search, String sortBy, int current_page, String token) {
        // Shares the users endpoint with getUserList but filters by name instead of is_popular.
        // The page size is fixed at 10 and the order at desc.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl("http://api.streaming.example/users");
        request.getRequestData().addQueryData("name", search);
        request.getRequestData().addQueryData("token", token);
        request.getRequestData().addQueryData("sortby", sortBy);
        request.getRequestData().addQueryData("order", "desc");
        request.getRequestData().addQueryData("page", current_page);
        request.getRequestData().addQueryData("per_page", 10);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * 拿热门榜单
     */
    public static void getHotWeekUsers(RequestHandler callback, String token) {
        // Takes no paging arguments; the request carries only token and time.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl("http://api.streaming.example/users/hotWeek");
        request.getRequestData().addQueryData("token", token);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * socialLogin
     */
    public static void socialLogin(RequestHandler callback, Map<String, Object> map) {
        // The caller's map is posted as-is, with no fields added, checked or renamed, so it must
        // already hold every key the endpoint expects. Only the time stamp is appended.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl("http://api.streaming.example/auth/socialLogin");
        request.getRequestData().addPostData(map);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * 拿热门用户列表
     */
    public static void getPopularUsers(RequestHandler callback, String token) {
        // Separate from getUserList with isRecommend set: this call hits its own endpoint and
        // sends no paging fields.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl("http://api.streaming.example/users/popularList");
        request.getRequestData().addQueryData("token", token);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * 拿Tag
     */
    public static void getTags(RequestHandler callback, String token) {
        // No paging: token and time are the only fields sent.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl("http://api.streaming.example/tags");
        request.getRequestData().addQueryData("token", token);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * 编辑用户信息
     */
    public static void editUser(RequestHandler callback, String uid, String token, String headPic, String name, String sex, String introduction) {
        // Returns without building or sending anything when all four editable fields are empty, so
        // the callback is never invoked in that case and a caller waiting on it gets no reply.
        if (TextUtils.isEmpty(headPic) && TextUtils.isEmpty(name) && TextUtils.isEmpty(sex) && TextUtils.isEmpty(introduction)) return;
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl(String.format("http://api.streaming.example/users/%1$s/edit", uid));

        // Each field is added only when non-empty, so blank values are simply left out. With only
        // name set to "abc", the body holds the single field name=abc, which means a field cannot
        // be set to empty through this call.
        HashMap<String, String> map = new HashMap<>();
        if(!TextUtils.isEmpty(headPic)) {
            map.put("head_pic", headPic);
        }
        if(!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }
        if(!TextUtils.isEmpty(sex)) {
            map.put("sex", sex);
        }
        if(!TextUtils.isEmpty(introduction)) {
            map.put("introduction", introduction);
        }
        request.getRequestData().addPostData(map);
        request.getRequestData().addQueryData("token", token);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * 发送反馈
     */
    public static void sendFeedback(RequestHandler callback, String token, String content, String mobile) {
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl("http://api.streaming.example/feedbacks");

        // HashMap accepts null values, so a null content or mobile is put into the body map as-is;
        // neither is checked here.
        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("mobile", mobile);
        request.getRequestData().addPostData(map);
        request.getRequestData().addQueryData("token", token);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * 拿通讯录的好友
     */
    public static void uploadPhoneFriends(RequestHandler callback, String token, String phoneList) {
        // phoneList is sent as one pre-formatted string, so any joining or encoding of the numbers
        // is up to the caller.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl("http://api.streaming.example/users/phoneFriends");

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneList", phoneList);
        request.getRequestData().addPostData(map);
        request.getRequestData().addQueryData("token", token);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * 创建直播
     */
    public static void createLive(RequestHandler callback, String token, String title, String coverPic, ArrayList<String> strTags) {
        // Uses the same JSON wrapping as updateUserTags. The tag list becomes the text
        // {"tag_ids":[...]} and is posted as the tag_ids field alongside title and cover_pic. If
        // building it throws, tag_ids is sent as an empty string.
        String params = "";
        try {
            JSONArray jsoArr = new JSONArray();
            for (int i = 0; i < strTags.size(); i++) {
                jsoArr.put(i, strTags.get(i));
            }

            JSONObject object = new JSONObject();
            object.put("tag_ids", jsoArr);
            params = object.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl("http://api.streaming.example/lives");

        HashMap<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("cover_pic", coverPic);
        map.put("tag_ids", params);
        request.getRequestData().addPostData(map);
        request.getRequestData().addQueryData("token", token);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * 批量关注
     */
    public static void followBatch(RequestHandler callback, String token, String userID) {
        // userID is passed through as the single follow_ids field. Unlike createLive and
        // getUsersByIds, no JSON is built here, so any list format must already be applied by the
        // caller.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl("http://api.streaming.example/follows/batch");

        HashMap<String, String> map = new HashMap<>();
        map.put("follow_ids", userID);
        request.getRequestData().addPostData(map);
        request.getRequestData().addQueryData("token", token);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * 拿微博好友
     */
    public static void getWeiboFriends(RequestHandler callback, String currentToken, String token, String uid) {
        // Two tokens are used. currentToken goes in the query as token, while token is posted as
        // access_token next to uid, which is posted as social_user_id.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl("http://api.streaming.example/users/weiboFriends");

        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("social_user_id", uid);
        request.getRequestData().addPostData(map);
        request.getRequestData().addQueryData("token", currentToken);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * 拿站内信详情
     */
    public static void getMessage(RequestHandler callback, String token, int messageId) {
        // messageId is an int rendered into the path, so 42 requests message 42; there is no
        // paging and no body.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl(String.format("http://api.streaming.example/messages/%1$s", messageId));
        request.getRequestData().addQueryData("token", token);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * 拿用戶lives
     */
    public static void getUserLives(RequestHandler callback, String token, String userID, int current_page) {
        // The page size is fixed at the string "15", while page is an int. title is always sent,
        // with an empty value.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl(String.format("http://api.streaming.example/users/%1$s/lives", userID));
        request.getRequestData().addQueryData("token", token);
        request.getRequestData().addQueryData("page", current_page);
        request.getRequestData().addQueryData("per_page", "15");
        request.getRequestData().addQueryData("title", "");
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * 根据userIDs拿用户信息
     */
    public static void getUsersByIds(RequestHandler callback, String token, ArrayList<String> strIds) {
        // Wraps the ids as {"user_ids":[...]} and posts that text as the user_ids field, so ids 1
        // and 2 give {"user_ids":["1","2"]}. If building the JSON throws, the field is an empty
        // string.
        String params = "";
        try {
            JSONArray jsoArr = new JSONArray();
            for (int i = 0; i < strIds.size(); i++) {
                jsoArr.put(i, strIds.get(i));
            }

            JSONObject object = new JSONObject();
            object.put("user_ids", jsoArr);
            params = object.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl("http://api.streaming.example/users/getUserListByIds");

        HashMap<String, String> map = new HashMap<>();
        map.put("user_ids", params);
        request.getRequestData().addPostData(map);
        request.getRequestData().addQueryData("token", token);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }


    /**
     * 拿礼物列表
     */
    public static void getGifts(RequestHandler callback, String token) {
        // Same endpoint as sendGift, but this variant sends no body, only token and time.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl("http://api.streaming.example/gifts");
        request.getRequestData().addQueryData("token", token);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * 发送礼物
     */
    public static void sendGift(RequestHandler callback, String token, String uid, String giftID) {
        // Reuses the getGifts endpoint but adds a body with user_id and gift_id, which is what
        // separates the two calls on the wire.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl("http://api.streaming.example/gifts");

        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", uid);
        map.put("gift_id", giftID);
        request.getRequestData().addPostData(map);
        request.getRequestData().addQueryData("token", token);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * 拿直播信息
     */
    public static void getLive(RequestHandler callback, String token, String liveID) {
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        // liveID is a string formatted into the path unchanged; token and time are the only query
        // fields.
        request.getRequestData().setRequestUrl(String.format("http://api.streaming.example/lives/%1$s", liveID));
        request.getRequestData().addQueryData("token", token);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * verifySocialUser
     */
    public static void verifySocialUser(RequestHandler callback, String uid, String source, String screenName, String gender, String imageUrl) {
        // Maps the arguments onto the body keys id, from, name, gender and profile_image_url; no
        // token is sent.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl("http://api.streaming.example/auth/verifySocialUser");

        HashMap<String, String> map = new HashMap<>();
        map.put("id", uid);
        map.put("from", source);
        map.put("name", screenName);
        map.put("gender", gender);
        map.put("profile_image_url", imageUrl);
        request.getRequestData().addPostData(map);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * verifyUser
     */
    public static void verifyUser(RequestHandler callback, String mobile, String password, String token) {
        // The password argument is posted under verifyCode, not password, and the token goes in
        // the body beside mobile.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl("http://api.streaming.example/auth/verifyUser");

        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("verifyCode", password);
        map.put("token", token);
        request.getRequestData().addPostData(map);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * 拿钻石套餐列表
     */
    public static void getDiamondPackages(RequestHandler callback, String token) {
        // A token-only lookup with no body and no paging.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl("http://api.streaming.example/pay/diamondPackageList");
        request.getRequestData().addQueryData("token", token);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * 购买钻石
     */
    public static void buyDiamond(RequestHandler callback, String packageId, String token, String payType, String ip) {
        // Posts the package id, pay type and ip. The token is in the query, so the body carries
        // only the purchase details.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl("http://api.streaming.example/pay/buyDiamod");

        HashMap<String, String> map = new HashMap<>();
        map.put("package_id", packageId);
        map.put("pay_type", payType);
        map.put("ip", ip);
        request.getRequestData().addPostData(map);
        request.getRequestData().addQueryData("token", token);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * 拿用户粉丝列表
     */
    public static void getFollowers(RequestHandler callback, String userId, String token, int current_page) {
        // page is an int while per_page is the fixed string "15", the same page size as
        // getFollows, getUserLives and getOrderRecords.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl(String.format("http://api.streaming.example/users/%1$s/followers", userId));
        request.getRequestData().addQueryData("page", current_page);
        request.getRequestData().addQueryData("per_page", "15");
        request.getRequestData().addQueryData("token", token);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * 拿提现
     */
    public static void withdraw(RequestHandler callback, String token, String mobile, String password, String token2, String cash, String uuid) {
        // Carries two tokens: token is the session token in the query, and token2 is posted as
        // sms_token. The password argument is posted under verifyCode, and cash is sent as given.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl("http://api.streaming.example/pay/withdrawal");

        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("verifyCode", password);
        map.put("sms_token", token2);
        map.put("cash", cash);
        map.put("openid", uuid);//this uuid key not 'id'
        request.getRequestData().addPostData(map);
        request.getRequestData().addQueryData("token", token);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * 拿用户关注列表
     */
    public static void getFollows(RequestHandler callback, String userId, String token, int current_page) {
        // Mirrors getFollowers exactly except for the last path segment.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl(String.format("http://api.streaming.example/users/%1$s/follows", userId));
        request.getRequestData().addQueryData("page", current_page);
        request.getRequestData().addQueryData("per_page", "15");
        request.getRequestData().addQueryData("token", token);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * 举报
     */
    public static void report(RequestHandler callback, String token, String reportId, String live_id, String reason) {
        // reportId, live_id and reason are posted unchanged, and none is checked for emptiness
        // here.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl("http://api.streaming.example/reports");

        HashMap<String, String> map = new HashMap<>();
        map.put("report_id", reportId);
        map.put("live_id", live_id);
        map.put("reason", reason);
        request.getRequestData().addPostData(map);
        request.getRequestData().addQueryData("token", token);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * 拿交易记录
     */
    public static void getOrderRecords(RequestHandler callback, String token, int currentPage) {
        // Paged like the follower lists, with an int page and a fixed "15" rows per page.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl("http://api.streaming.example/pay/orderRecord");
        request.getRequestData().addQueryData("token", token);
        request.getRequestData().addQueryData("page", currentPage);
        request.getRequestData().addQueryData("per_page", "15");
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * 验证支付结果
     */
    public static void verifyPayResult(RequestHandler callback, String token, String out_trade_no, String payType) {
        // Posts out_trade_no and payType. The answer arrives only through the callback, so any
        // polling or retry belongs to the caller.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl("http://api.streaming.example/pay/verifyPayResult");

        HashMap<String, String> map = new HashMap<>();
        map.put("out_trade_no", out_trade_no);
        map.put("pay_type", payType);
        request.getRequestData().addPostData(map);
        request.getRequestData().addQueryData("token", token);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * 拿活动
     */
    public static void getActivity(RequestHandler callback, String activityID) {
        // activityID fills the path slot. Unlike the other id-based lookups in this class, no
        // token is sent.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl(String.format("http://api.streaming.example/activity/%1$s", activityID));
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();
    }

    /**
     * 拿tagLives
     */
    public static void getTagLives(RequestHandler callback, int tag_id, int current_page, String token) {
        // Note the argument order: tag_id and current_page come before token. The page size is
        // fixed at the int 10, matching searchUsers.
        SimpleRequest<?> request = new SimpleRequest<>(callback);
        request.getRequestData().setRequestUrl(String.format("http://api.streaming.example/tags/%1$s/lives", tag_id));
        request.getRequestData().addQueryData("page", current_page);
        request.getRequestData().addQueryData("per_page", 10);
        request.getRequestData().addQueryData("token", token);
        request.getRequestData().addQueryData("time", System.currentTimeMillis() + "");
        request.send();

    }
}
