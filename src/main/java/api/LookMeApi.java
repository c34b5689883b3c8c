package api;

import android.text.TextUtils;

import in.srain.cube.request.q_2;
import in.srain.cube.request.v_2;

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
    public static void register(q_2 callback, String iphone, String password, String password_confirmation, String code, String token, String device_id) {
        v_2<?> request = new v_2<>(callback);
        request.k().a("http://api.streaming.example/auth/register");

        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", iphone);
        map.put("verifyCode", code);
        map.put("password", password);
        map.put("token", token);
        map.put("password_confirmation", password_confirmation);
        map.put("device_id", device_id);
        request.k().a(map);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * 发送短信验证码
     */
    public static void sendVerifyCode(q_2 callback, String iphone, String seconds, String token, String type) {
        v_2<?> request = new v_2<>(callback);
        request.k().a("http://api.streaming.example/sms/verify-code");

        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", iphone);
        map.put("mobileRule", "mobile_required");
        map.put("seconds", seconds);
        map.put("token", token);
        map.put("type", type);
        request.k().a(map);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * 登录
     */
    public static void login(q_2 callback, String mobile, String password) {
        v_2<?> request = new v_2<>(callback);
        request.k().a("http://api.streaming.example/auth/login");

        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", password);
        request.k().a(map);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * 重置密码
     */
    public static void resetPassword(q_2 callback, String mobile, String code, String password, String token) {
        v_2<?> request = new v_2<>(callback);
        request.k().a("http://api.streaming.example/auth/resetPassword");

        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("verifyCode", code);
        map.put("password", password);
        map.put("password_confirmation", password);
        map.put("token", token);
        request.k().a(map);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * TAGS
     */
    public static void takeTags(q_2 callback, String token, String id) {
        v_2<?> request = new v_2<>(callback);
        request.k().a(String.format("http://api.streaming.example/tags/%1$s/takeTags", id));
        request.k().c("token", token);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * TAGS setting
     */
    public static void updateUserTags(q_2 callback, String userID, String token, ArrayList<String> strTags) {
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

        v_2<?> request = new v_2<>(callback);
        request.k().a(String.format("http://api.streaming.example/users/%1$s/tags", userID));

        HashMap<String, String> map = new HashMap<>();
        map.put("tag_ids", params);

        request.k().a(map);
        request.k().c("token", token);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * userInfo
     */
    public static void getAccount(q_2 callback, String uid, String token) {
        v_2<?> request = new v_2<>(callback);
        request.k().a(String.format("http://api.streaming.example/users/%1$s/account", uid));
        request.k().c("token", token);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * 关注
     */
    public static void follow(q_2 callback, String userId, String token) {
        v_2<?> request = new v_2<>(callback);
        request.k().a("http://api.streaming.example/follows");

        HashMap<String, String> map = new HashMap<>();
        map.put("follow_id", userId);
        request.k().a(map);
        request.k().c("token", token);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * 拿用户主页
     */
    public static void getUserHome(q_2 callback, String userId, String token) {
        v_2<?> request = new v_2<>(callback);
        request.k().a(String.format("http://api.streaming.example/users/%1$s/home", userId));
        request.k().c("token", token);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * 拿标签首页
     */
    public static void getTagsHome(q_2 callback, String token) {
        v_2<?> request = new v_2<>(callback);
        request.k().a("http://api.streaming.example/tags/home");
        request.k().c("token", token);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * 首页
     */

    public static void getHome(q_2 callback, String token) {
        v_2<?> request = new v_2<>(callback);
        request.k().a("http://api.streaming.example/home");
        request.k().c("token", token);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }


    /**
     * 拿用户列表
     */
    public static void getUserList(q_2 callback, String token, String currentPage, String num, String isRecommend) {
        v_2<?> request = new v_2<>(callback);
        request.k().a("http://api.streaming.example/users");
        request.k().c("token", token);
        request.k().c("per_page", num);
        request.k().c("page", currentPage);
        request.k().c("is_popular", isRecommend);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * 拿tag在线的lives
     */
    public static void getTagOnlineLives(q_2 callback, String token, int tagId, int page, int pageSize) {
        v_2<?> request = new v_2<>(callback);
        request.k().a(String.format("http://api.streaming.example/tags/%1$s/onlineLives", tagId));
        request.k().c("page", page);
        request.k().c("per_page", pageSize);
        request.k().c("token", token);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * 拿tag推荐的lives
     */
    public static void getTagRecommendedLives(q_2 callback, String token, int tagId, int page, int pageSize) {
        v_2<?> request = new v_2<>(callback);
        request.k().a(String.format("http://api.streaming.example/tags/%1$s/recommendedLives", tagId));
        request.k().c("page", page);
        request.k().c("per_page", pageSize);
        request.k().c("token", token);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * 拿未读消息的数量
     */

    public static void getUnreadMessageNumber(q_2 callback, String token) {
        v_2<?> request = new v_2<>(callback);
        request.k().a("http://api.streaming.example/messages/unreadNumber");
        request.k().c("token", token);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * 拿消息
     */
    public static void getMessages(q_2 callback, String token, int type, String sortBy, int current_page, int page_rows) {
        v_2<?> request = new v_2<>(callback);
        request.k().a("http://api.streaming.example/messages");
        request.k().c("type", type);
        request.k().c("sortby", sortBy);
        request.k().c("page", current_page);
        request.k().c("per_page", page_rows);
        request.k().c("order", "desc");
        request.k().c("token", token);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * 查找用户
     */
    public static void searchUsers(q_2 callback, String search, String sortBy, int current_page, String token) {
        v_2<?> request = new v_2<>(callback);
        request.k().a("http://api.streaming.example/users");
        request.k().c("name", search);
        request.k().c("token", token);
        request.k().c("sortby", sortBy);
        request.k().c("order", "desc");
        request.k().c("page", current_page);
        request.k().c("per_page", 10);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * 拿热门榜单
     */
    public static void getHotWeekUsers(q_2 callback, String token) {
        v_2<?> request = new v_2<>(callback);
        request.k().a("http://api.streaming.example/users/hotWeek");
        request.k().c("token", token);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * socialLogin
     */
    public static void socialLogin(q_2 callback, Map<String, Object> map) {
        v_2<?> request = new v_2<>(callback);
        request.k().a("http://api.streaming.example/auth/socialLogin");
        request.k().a(map);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * 拿热门用户列表
     */
    public static void getPopularUsers(q_2 callback, String token) {
        v_2<?> request = new v_2<>(callback);
        request.k().a("http://api.streaming.example/users/popularList");
        request.k().c("token", token);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * 拿Tag
     */
    public static void getTags(q_2 callback, String token) {
        v_2<?> request = new v_2<>(callback);
        request.k().a("http://api.streaming.example/tags");
        request.k().c("token", token);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * 编辑用户信息
     */
    public static void editUser(q_2 callback, String uid, String token, String headPic, String name, String sex, String introduction) {
        if (TextUtils.isEmpty(headPic) && TextUtils.isEmpty(name) && TextUtils.isEmpty(sex) && TextUtils.isEmpty(introduction)) return;
        v_2<?> request = new v_2<>(callback);
        request.k().a(String.format("http://api.streaming.example/users/%1$s/edit", uid));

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
        request.k().a(map);
        request.k().c("token", token);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * 发送反馈
     */
    public static void sendFeedback(q_2 callback, String token, String content, String mobile) {
        v_2<?> request = new v_2<>(callback);
        request.k().a("http://api.streaming.example/feedbacks");

        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("mobile", mobile);
        request.k().a(map);
        request.k().c("token", token);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * 拿通讯录的好友
     */
    public static void uploadPhoneFriends(q_2 callback, String token, String phoneList) {
        v_2<?> request = new v_2<>(callback);
        request.k().a("http://api.streaming.example/users/phoneFriends");

        HashMap<String, String> map = new HashMap<>();
        map.put("phoneList", phoneList);
        request.k().a(map);
        request.k().c("token", token);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * 创建直播
     */
    public static void createLive(q_2 callback, String token, String title, String coverPic, ArrayList<String> strTags) {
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

        v_2<?> request = new v_2<>(callback);
        request.k().a("http://api.streaming.example/lives");

        HashMap<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("cover_pic", coverPic);
        map.put("tag_ids", params);
        request.k().a(map);
        request.k().c("token", token);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * 批量关注
     */
    public static void followBatch(q_2 callback, String token, String userID) {
        v_2<?> request = new v_2<>(callback);
        request.k().a("http://api.streaming.example/follows/batch");

        HashMap<String, String> map = new HashMap<>();
        map.put("follow_ids", userID);
        request.k().a(map);
        request.k().c("token", token);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * 拿微博好友
     */
    public static void getWeiboFriends(q_2 callback, String currentToken, String token, String uid) {
        v_2<?> request = new v_2<>(callback);
        request.k().a("http://api.streaming.example/users/weiboFriends");

        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("social_user_id", uid);
        request.k().a(map);
        request.k().c("token", currentToken);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * 拿站内信详情
     */
    public static void getMessage(q_2 callback, String token, int messageId) {
        v_2<?> request = new v_2<>(callback);
        request.k().a(String.format("http://api.streaming.example/messages/%1$s", messageId));
        request.k().c("token", token);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * 拿用戶lives
     */
    public static void getUserLives(q_2 callback, String token, String userID, int current_page) {
        v_2<?> request = new v_2<>(callback);
        request.k().a(String.format("http://api.streaming.example/users/%1$s/lives", userID));
        request.k().c("token", token);
        request.k().c("page", current_page);
        request.k().c("per_page", "15");
        request.k().c("title", "");
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * 根据userIDs拿用户信息
     */
    public static void getUsersByIds(q_2 callback, String token, ArrayList<String> strIds) {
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

        v_2<?> request = new v_2<>(callback);
        request.k().a("http://api.streaming.example/users/getUserListByIds");

        HashMap<String, String> map = new HashMap<>();
        map.put("user_ids", params);
        request.k().a(map);
        request.k().c("token", token);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }


    /**
     * 拿礼物列表
     */
    public static void getGifts(q_2 callback, String token) {
        v_2<?> request = new v_2<>(callback);
        request.k().a("http://api.streaming.example/gifts");
        request.k().c("token", token);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * 发送礼物
     */
    public static void sendGift(q_2 callback, String token, String uid, String giftID) {
        v_2<?> request = new v_2<>(callback);
        request.k().a("http://api.streaming.example/gifts");

        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", uid);
        map.put("gift_id", giftID);
        request.k().a(map);
        request.k().c("token", token);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * 拿直播信息
     */
    public static void getLive(q_2 callback, String token, String liveID) {
        v_2<?> request = new v_2<>(callback);
        request.k().a(String.format("http://api.streaming.example/lives/%1$s", liveID));
        request.k().c("token", token);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * verifySocialUser
     */
    public static void verifySocialUser(q_2 callback, String uid, String source, String screenName, String gender, String imageUrl) {
        v_2<?> request = new v_2<>(callback);
        request.k().a("http://api.streaming.example/auth/verifySocialUser");

        HashMap<String, String> map = new HashMap<>();
        map.put("id", uid);
        map.put("from", source);
        map.put("name", screenName);
        map.put("gender", gender);
        map.put("profile_image_url", imageUrl);
        request.k().a(map);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * verifyUser
     */
    public static void verifyUser(q_2 callback, String mobile, String password, String token) {
        v_2<?> request = new v_2<>(callback);
        request.k().a("http://api.streaming.example/auth/verifyUser");

        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("verifyCode", password);
        map.put("token", token);
        request.k().a(map);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * 拿钻石套餐列表
     */
    public static void getDiamondPackages(q_2 callback, String token) {
        v_2<?> request = new v_2<>(callback);
        request.k().a("http://api.streaming.example/pay/diamondPackageList");
        request.k().c("token", token);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * 购买钻石
     */
    public static void buyDiamond(q_2 callback, String packageId, String token, String payType, String ip) {
        v_2<?> request = new v_2<>(callback);
        request.k().a("http://api.streaming.example/pay/buyDiamod");

        HashMap<String, String> map = new HashMap<>();
        map.put("package_id", packageId);
        map.put("pay_type", payType);
        map.put("ip", ip);
        request.k().a(map);
        request.k().c("token", token);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * 拿用户粉丝列表
     */
    public static void getFollowers(q_2 callback, String userId, String token, int current_page) {
        v_2<?> request = new v_2<>(callback);
        request.k().a(String.format("http://api.streaming.example/users/%1$s/followers", userId));
        request.k().c("page", current_page);
        request.k().c("per_page", "15");
        request.k().c("token", token);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * 拿提现
     */
    public static void withdraw(q_2 callback, String token, String mobile, String password, String token2, String cash, String uuid) {
        v_2<?> request = new v_2<>(callback);
        request.k().a("http://api.streaming.example/pay/withdrawal");

        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("verifyCode", password);
        map.put("sms_token", token2);
        map.put("cash", cash);
        map.put("openid", uuid);//this uuid key not 'id'
        request.k().a(map);
        request.k().c("token", token);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * 拿用户关注列表
     */
    public static void getFollows(q_2 callback, String userId, String token, int current_page) {
        v_2<?> request = new v_2<>(callback);
        request.k().a(String.format("http://api.streaming.example/users/%1$s/follows", userId));
        request.k().c("page", current_page);
        request.k().c("per_page", "15");
        request.k().c("token", token);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * 举报
     */
    public static void report(q_2 callback, String token, String reportId, String live_id, String reason) {
        v_2<?> request = new v_2<>(callback);
        request.k().a("http://api.streaming.example/reports");

        HashMap<String, String> map = new HashMap<>();
        map.put("report_id", reportId);
        map.put("live_id", live_id);
        map.put("reason", reason);
        request.k().a(map);
        request.k().c("token", token);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * 拿交易记录
     */
    public static void getOrderRecords(q_2 callback, String token, int currentPage) {
        v_2<?> request = new v_2<>(callback);
        request.k().a("http://api.streaming.example/pay/orderRecord");
        request.k().c("token", token);
        request.k().c("page", currentPage);
        request.k().c("per_page", "15");
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * 验证支付结果
     */
    public static void verifyPayResult(q_2 callback, String token, String out_trade_no, String payType) {
        v_2<?> request = new v_2<>(callback);
        request.k().a("http://api.streaming.example/pay/verifyPayResult");

        HashMap<String, String> map = new HashMap<>();
        map.put("out_trade_no", out_trade_no);
        map.put("pay_type", payType);
        request.k().a(map);
        request.k().c("token", token);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * 拿活动
     */
    public static void getActivity(q_2 callback, String activityID) {
        v_2<?> request = new v_2<>(callback);
        request.k().a(String.format("http://api.streaming.example/activity/%1$s", activityID));
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();
    }

    /**
     * 拿tagLives
     */
    public static void getTagLives(q_2 callback, int tag_id, int current_page, String token) {
        v_2<?> request = new v_2<>(callback);
        request.k().a(String.format("http://api.streaming.example/tags/%1$s/lives", tag_id));
        request.k().c("page", current_page);
        request.k().c("per_page", 10);
        request.k().c("token", token);
        request.k().c("time", System.currentTimeMillis() + "");
        request.m();

    }
}
