// Stand-in for the app's API server (api.streaming.example): the endpoints that api.LookMeApi calls, computed from the store.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import apiserver.Store.Activity;
import apiserver.Store.DiamondPackage;
import apiserver.Store.Feedback;
import apiserver.Store.Gift;
import apiserver.Store.GiftRecord;
import apiserver.Store.Live;
import apiserver.Store.Message;
import apiserver.Store.Order;
import apiserver.Store.Report;
import apiserver.Store.Social;
import apiserver.Store.Tag;
import apiserver.Store.User;
import apiserver.Store.Withdrawal;

final class Api {

    static final String OK = "200";
    static final String BAD_TOKEN = "400";
    static final String NOT_FOUND = "404";
    static final String REFUSED = "422";

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    /** The kind of an endpoint's data; a refusal carries empty data of the same kind. */
    enum Shape { OBJECT, LIST, STRING }

    /** A refusal: the envelope's code and error text. */
    static final class Failure extends RuntimeException {
        final String code;

        Failure(String code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    /** One request: its parameters (query and form), path segments, and the user of its token. */
    static final class Call {
        final Map<String, String> params;
        final String[] path;
        User me;

        Call(Map<String, String> params, String[] path) {
            this.params = params;
            this.path = path;
        }

        String param(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        int intParam(String key, int fallback) {
            try {
                return Integer.parseInt(param(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    interface Action {
        Object run(Call c);
    }

    static final class Route {
        final Shape shape;
        final boolean needsToken;
        /** The reply is the data itself, not the envelope (sms/verify-code). */
        final boolean bare;
        final Action action;

        Route(Shape shape, boolean needsToken, boolean bare, Action action) {
            this.shape = shape;
            this.needsToken = needsToken;
            this.bare = bare;
            this.action = action;
        }
    }

    private final Store store;
    private final SecureRandom random = new SecureRandom();

    Api(Store store) {
        this.store = store;
    }

    // ---- routing ----

    /** The endpoint for the request, or null when there is none. */
    Route route(String method, String[] s) {
        boolean post = "POST".equals(method);
        if (match(s, "auth", "register")) return open(Shape.OBJECT, this::register);
        if (match(s, "auth", "login")) return open(Shape.OBJECT, this::login);
        if (match(s, "auth", "resetPassword")) return open(Shape.STRING, this::resetPassword);
        if (match(s, "auth", "verifySocialUser")) return open(Shape.OBJECT, this::verifySocialUser);
        if (match(s, "auth", "verifyUser")) return open(Shape.OBJECT, this::verifyUser);
        if (match(s, "auth", "socialLogin")) return open(Shape.OBJECT, this::socialLogin);
        if (match(s, "sms", "verify-code")) return new Route(Shape.OBJECT, false, true, this::sendSmsCode);
        if (match(s, "activity", "#")) return open(Shape.OBJECT, this::activity);

        if (match(s, "home")) return auth(Shape.OBJECT, this::home);
        if (match(s, "tags")) return auth(Shape.LIST, this::hotTags);
        if (match(s, "tags", "home")) return auth(Shape.OBJECT, this::tagsHome);
        if (match(s, "tags", "#", "takeTags")) return auth(Shape.LIST, this::takeTags);
        if (match(s, "tags", "#", "onlineLives")) return auth(Shape.OBJECT, this::tagOnlineLives);
        if (match(s, "tags", "#", "recommendedLives")) return auth(Shape.OBJECT, this::tagRecommendedLives);
        if (match(s, "tags", "#", "lives")) return auth(Shape.LIST, this::tagLives);

        if (match(s, "users")) return auth(Shape.OBJECT, this::users);
        if (match(s, "users", "getUserListByIds")) return auth(Shape.LIST, this::usersByIds);
        if (match(s, "users", "hotWeek")) return auth(Shape.LIST, this::hotWeek);
        if (match(s, "users", "popularList")) return auth(Shape.LIST, this::popularList);
        if (match(s, "users", "phoneFriends")) return auth(Shape.LIST, this::phoneFriends);
        if (match(s, "users", "weiboFriends")) return auth(Shape.LIST, this::weiboFriends);
        if (match(s, "users", "#", "tags")) return auth(Shape.LIST, this::setUserTags);
        if (match(s, "users", "#", "edit")) return auth(Shape.OBJECT, this::editUser);
        if (match(s, "users", "#", "home")) return auth(Shape.OBJECT, this::userHome);
        if (match(s, "users", "#", "followers")) return auth(Shape.OBJECT, this::followers);
        if (match(s, "users", "#", "follows")) return auth(Shape.OBJECT, this::followsList);
        if (match(s, "users", "#", "lives")) return auth(Shape.OBJECT, this::userLives);
        if (match(s, "users", "#", "account")) return auth(Shape.OBJECT, this::account);

        if (match(s, "follows")) return auth(Shape.OBJECT, this::follow);
        if (match(s, "follows", "batch")) return auth(Shape.LIST, this::followBatch);

        if (match(s, "lives")) return auth(Shape.OBJECT, this::createLive);
        if (match(s, "lives", "#")) return auth(Shape.OBJECT, this::live);

        if (match(s, "gifts")) return post ? auth(Shape.OBJECT, this::sendGift) : auth(Shape.OBJECT, this::giftList);
        if (match(s, "reports")) return auth(Shape.OBJECT, this::report);
        if (match(s, "feedbacks")) return auth(Shape.OBJECT, this::feedback);

        if (match(s, "messages")) return auth(Shape.OBJECT, this::messageList);
        if (match(s, "messages", "unreadNumber")) return auth(Shape.LIST, this::unreadNumbers);
        if (match(s, "messages", "#")) return auth(Shape.OBJECT, this::deleteMessage);

        if (match(s, "pay", "diamondPackageList")) return auth(Shape.OBJECT, this::diamondPackages);
        if (match(s, "pay", "buyDiamod")) return auth(Shape.OBJECT, this::buyDiamonds);
        if (match(s, "pay", "verifyPayResult")) return auth(Shape.OBJECT, this::verifyPayResult);
        if (match(s, "pay", "notify")) return open(Shape.OBJECT, this::payNotify);
        if (match(s, "pay", "withdrawal")) return auth(Shape.OBJECT, this::withdraw);
        if (match(s, "pay", "orderRecord")) return auth(Shape.OBJECT, this::orderRecords);
        return null;
    }

    /** Whether the segments match the pattern; "#" stands for a number. */
    private static boolean match(String[] s, String... pattern) {
        if (s.length != pattern.length) {
            return false;
        }
        for (int i = 0; i < s.length; i++) {
            if (pattern[i].equals("#") ? !s[i].matches("\\d+") : !pattern[i].equals(s[i])) {
                return false;
            }
        }
        return true;
    }

    private static Route open(Shape shape, Action action) {
        return new Route(shape, false, false, action);
    }

    private static Route auth(Shape shape, Action action) {
        return new Route(shape, true, false, action);
    }

    /** The token's user; a missing or unknown token is refused with "400". */
    User requireUser(String token) {
        User u = store.userByToken(token);
        if (u == null) {
            throw new Failure(BAD_TOKEN, "登录已失效，请重新登录");
        }
        return u;
    }

    // ---- auth and SMS ----

    private Object sendSmsCode(Call c) {
        String mobile = c.param("mobile");
        Map<String, Object> reply = new LinkedHashMap<>();
        if (!PHONE.matcher(mobile).matches()) {
            reply.put("success", "false");
            reply.put("message", "手机号格式不正确");
            return reply;
        }
        String code = String.valueOf(10000 + random.nextInt(90000));
        store.smsCodes.put(mobile + "|" + c.param("token"), code);
        store.lastSmsCodes.put(mobile, code);
        System.out.println("[sms] " + mobile + ": " + code);
        reply.put("success", "true");
        reply.put("message", "验证码已发送");
        return reply;
    }

    /** Checks the code last sent to the mobile under the SMS token; a good code is used up. */
    private void useSmsCode(String mobile, String smsToken, String code) {
        String key = mobile + "|" + smsToken;
        String expected = store.smsCodes.get(key);
        if (expected == null || !expected.equals(code)) {
            throw refused("验证码错误");
        }
        store.smsCodes.remove(key);
    }

    private Object register(Call c) {
        String mobile = c.param("mobile");
        checkPhone(mobile);
        if (store.userByMobile(mobile) != null) {
            throw refused("该手机号已注册");
        }
        String password = checkNewPassword(c);
        useSmsCode(mobile, c.param("token"), c.param("verifyCode"));
        User u = newUser(mobile, password);
        u.deviceId = c.param("device_id");
        issueToken(u);
        return loginView(u);
    }

    private Object login(Call c) {
        User u = store.userByMobile(c.param("mobile"));
        if (u == null) {
            throw refused("该手机号尚未注册");
        }
        if (!u.password.equals(c.param("password"))) {
            throw refused("密码错误");
        }
        issueToken(u);
        return loginView(u);
    }

    private Object resetPassword(Call c) {
        String mobile = c.param("mobile");
        checkPhone(mobile);
        User u = store.userByMobile(mobile);
        if (u == null) {
            throw refused("该手机号尚未注册");
        }
        String password = checkNewPassword(c);
        useSmsCode(mobile, c.param("token"), c.param("verifyCode"));
        u.password = password;
        return "密码已重置，请使用新密码登录";
    }

    private Object verifySocialUser(Call c) {
        String from = c.param("from");
        String id = c.param("id");
        if (from.isEmpty() || id.isEmpty()) {
            throw refused("缺少第三方账号信息");
        }
        Social social = store.social(from, id);
        if (social == null) {
            throw new Failure(NOT_FOUND, "该账号尚未绑定手机号");
        }
        User u = store.users.get(social.userId);
        issueToken(u);
        return loginView(u);
    }

    private Object verifyUser(Call c) {
        String mobile = c.param("mobile");
        checkPhone(mobile);
        useSmsCode(mobile, c.param("token"), c.param("verifyCode"));
        if (store.userByMobile(mobile) == null) {
            throw new Failure(NOT_FOUND, "该手机号尚未注册");
        }
        return new LinkedHashMap<String, Object>();
    }

    private Object socialLogin(Call c) {
        String from = c.param("from");
        // LMSetPasswordActivity sends the platform uid under the empty key.
        String id = !c.param("id").isEmpty() ? c.param("id") : c.param("");
        String mobile = c.param("mobile");
        if (from.isEmpty() || id.isEmpty()) {
            throw refused("缺少第三方账号信息");
        }
        checkPhone(mobile);
        User u = store.userByMobile(mobile);
        Social bound = store.social(from, id);
        if (bound != null && (u == null || !bound.userId.equals(u.id))) {
            throw refused("该第三方账号已绑定其他手机号");
        }
        if (u != null) {
            if (!u.password.equals(c.param("password"))) {
                throw refused("密码错误");
            }
        } else {
            u = newUser(mobile, checkNewPassword(c));
            u.name = c.param("name");
            u.headPic = c.param("profile_image_url");
            u.sex = sexOf(c.param("gender"));
        }
        if (bound == null) {
            Social social = new Social();
            social.from = from;
            social.id = id;
            social.name = c.param("name");
            social.userId = u.id;
            store.socials.add(social);
        }
        if (!c.param("device_id").isEmpty()) {
            u.deviceId = c.param("device_id");
        }
        issueToken(u);
        return loginView(u);
    }

    private User newUser(String mobile, String password) {
        User u = new User();
        u.id = String.valueOf(store.nextUserId++);
        u.mobile = mobile;
        u.password = password;
        u.createdAt = System.currentTimeMillis();
        u.followersSeenAt = u.createdAt;
        store.users.put(u.id, u);
        return u;
    }

    /** A new login: a new token, which makes the user's previous token invalid. */
    private void issueToken(User u) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            sb.append(Character.forDigit(random.nextInt(16), 16));
        }
        u.token = sb.toString();
    }

    private static void checkPhone(String mobile) {
        if (!PHONE.matcher(mobile).matches()) {
            throw refused("手机号格式不正确");
        }
    }

    private static String checkNewPassword(Call c) {
        String password = c.param("password");
        if (!PASSWORD.matcher(password).matches()) {
            throw refused("密码须为6-16位字母或数字");
        }
        if (!password.equals(c.param("password_confirmation"))) {
            throw refused("两次输入的密码不一致");
        }
        return password;
    }

    private static String sexOf(String gender) {
        switch (gender.toLowerCase(Locale.ROOT)) {
            case "1":
            case "m":
            case "male":
            case "男":
                return "1";
            case "2":
            case "f":
            case "female":
            case "女":
                return "2";
            default:
                return "0";
        }
    }

    private Object activity(Call c) {
        Activity a = store.activities.get(c.path[1]);
        if (a == null) {
            throw refused("活动不存在");
        }
        return obj("title", a.title, "desc", a.desc, "cover", a.cover, "content", a.content);
    }

    // ---- tags ----

    private Object takeTags(Call c) {
        User u = user(c.path[1]);
        List<Object> list = new ArrayList<>();
        for (Tag t : store.tags.values()) {
            list.add(obj("id", t.id, "name", t.name, "cover", t.cover, "status", u.tagIds.contains(t.id) ? "1" : "0"));
        }
        return list;
    }

    private Object setUserTags(Call c) {
        User u = self(c);
        List<String> ids = idList(c.param("tag_ids"), "tag_ids");
        for (String id : ids) {
            if (!store.tags.containsKey(id)) {
                throw refused("标签不存在");
            }
        }
        u.tagIds = ids;
        List<Object> list = new ArrayList<>();
        for (String id : ids) {
            Tag t = store.tags.get(id);
            list.add(obj("id", t.id, "name", t.name, "status", "1"));
        }
        return list;
    }

    private Object tagsHome(Call c) {
        List<Object> custom = new ArrayList<>();
        for (String id : c.me.tagIds) {
            custom.add(tagView(store.tags.get(id)));
        }
        List<Object> all = new ArrayList<>();
        List<Object> rows = new ArrayList<>();
        for (Tag t : store.tags.values()) {
            all.add(tagView(t));
            List<Object> lives = new ArrayList<>();
            for (Live l : livesWhere(l -> l.tagIds.contains(t.id))) {
                if (lives.size() < 10) {
                    lives.add(liveView(l, c.me));
                }
            }
            if (!lives.isEmpty()) {
                rows.add(obj("id", t.id, "name", t.name, "lives", lives));
            }
        }
        return obj("customList", custom, "defaultList", all, "defaultListWithLive", rows);
    }

    private Object hotTags(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Tag t : store.tags.values()) {
            int count = 0;
            int plays = 0;
            for (Live l : store.lives.values()) {
                if (l.tagIds.contains(t.id)) {
                    count++;
                    plays += l.playNum;
                }
            }
            list.add(obj("id", t.id, "name", t.name, "cover", t.cover, "live_count", count, "live_play_count", plays));
        }
        list.sort(Comparator.comparingInt((Map<String, Object> m) -> (Integer) m.get("live_play_count"))
                .thenComparingInt(m -> (Integer) m.get("live_count")).reversed());
        return list;
    }

    private Object tagOnlineLives(Call c) {
        Tag t = tag(c.path[1]);
        return pagedLives(livesWhere(l -> l.onAir && l.tagIds.contains(t.id)), c);
    }

    private Object tagRecommendedLives(Call c) {
        Tag t = tag(c.path[1]);
        return pagedLives(livesWhere(l -> l.recommended && l.tagIds.contains(t.id)), c);
    }

    private Object tagLives(Call c) {
        Tag t = tag(c.path[1]);
        List<Object> list = new ArrayList<>();
        for (Live l : page(livesWhere(l -> l.tagIds.contains(t.id)), c, 10)) {
            list.add(liveView(l, c.me));
        }
        return list;
    }

    // ---- home ----

    private Object home(Call c) {
        User me = c.me;
        List<Object> top = new ArrayList<>();
        List<Object> take = new ArrayList<>();
        List<Object> selection = new ArrayList<>();
        List<Object> recommended = new ArrayList<>();
        for (Live l : livesWhere(l -> l.top)) {
            top.add(obj("id", l.id, "cover_pic", l.coverPic, "title", l.title));
        }
        for (Live l : livesWhere(l -> store.follows(me.id, l.userId))) {
            add(take, liveView(l, me));
        }
        for (Live l : livesWhere(l -> l.selection)) {
            add(selection, liveView(l, me));
        }
        // Recommended lives under my own tags come first.
        List<Live> rec = livesWhere(l -> l.recommended);
        rec.sort(Comparator.comparingInt(l -> sharesTag(l, me) ? 0 : 1));
        for (Live l : rec) {
            add(recommended, liveView(l, me));
        }
        List<Object> popular = new ArrayList<>();
        for (User u : popularUsers(me)) {
            add(popular, userView(u, me));
        }
        return obj("topLive", top, "takeLives", take, "selectionLives", selection,
                "recommendedLives", recommended, "polularUsers", popular);
    }

    private static void add(List<Object> list, Object item) {
        if (list.size() < 10) {
            list.add(item);
        }
    }

    private static boolean sharesTag(Live l, User u) {
        for (String id : l.tagIds) {
            if (u.tagIds.contains(id)) {
                return true;
            }
        }
        return false;
    }

    // ---- users ----

    private Object users(Call c) {
        List<User> list;
        Comparator<User> order;
        if (c.params.containsKey("name")) {
            String key = c.param("name").toLowerCase(Locale.ROOT);
            list = new ArrayList<>();
            for (User u : store.users.values()) {
                if (u.name.toLowerCase(Locale.ROOT).contains(key)) {
                    list.add(u);
                }
            }
            order = Comparator.comparingInt(u -> Integer.parseInt(u.id));
        } else if (c.param("is_popular").equals("1")) {
            list = popularUsers(c.me);
            order = Comparator.comparingInt(u -> store.followersOf(u.id).size());
        } else {
            list = new ArrayList<>(store.users.values());
            order = Comparator.comparingInt(u -> Integer.parseInt(u.id));
        }
        switch (c.param("sortby")) {
            case "followers_count":
                order = Comparator.comparingInt(u -> store.followersOf(u.id).size());
                break;
            case "follows_count":
                order = Comparator.comparingInt(u -> store.followsOf(u.id).size());
                break;
            case "thum_up_count":
                order = Comparator.comparingInt(u -> store.thumbUps(u.id));
                break;
            default:
                break;
        }
        list.sort(c.param("order").equalsIgnoreCase("asc") ? order : order.reversed());
        return pagedUsers(list, c, 10);
    }

    /** Popular users other than me, most followed first. */
    private List<User> popularUsers(User me) {
        List<User> list = new ArrayList<>();
        for (User u : store.users.values()) {
            if (u.popular && !u.id.equals(me.id)) {
                list.add(u);
            }
        }
        list.sort(Comparator.comparingInt((User u) -> store.followersOf(u.id).size()).reversed());
        return list;
    }

    private Object usersByIds(Call c) {
        List<Object> list = new ArrayList<>();
        for (String id : idList(c.param("user_ids"), "user_ids")) {
            User u = store.users.get(id);
            if (u != null) {
                list.add(userView(u, c.me));
            }
        }
        return list;
    }

    private Object hotWeek(Call c) {
        long since = System.currentTimeMillis() - 7L * 24 * 3600 * 1000;
        Map<User, Integer> thumbs = new LinkedHashMap<>();
        for (Live l : store.lives.values()) {
            if (l.beginTime >= since) {
                thumbs.merge(store.users.get(l.userId), l.thumbUps, Integer::sum);
            }
        }
        List<User> ranked = new ArrayList<>(thumbs.keySet());
        ranked.sort(Comparator.comparingInt((User u) -> thumbs.get(u)).reversed());
        List<Object> list = new ArrayList<>();
        for (User u : ranked) {
            Map<String, Object> v = userView(u, c.me);
            v.put("thum_up_count", thumbs.get(u));
            list.add(v);
        }
        return list;
    }

    private Object popularList(Call c) {
        List<Object> list = new ArrayList<>();
        for (User u : popularUsers(c.me)) {
            list.add(userView(u, c.me));
        }
        return list;
    }

    private Object phoneFriends(Call c) {
        Set<String> numbers = phoneNumbers(c.param("phoneList"));
        List<Object> list = new ArrayList<>();
        for (User u : store.users.values()) {
            if (!u.id.equals(c.me.id) && numbers.contains(u.mobile)) {
                list.add(userView(u, c.me));
            }
        }
        return list;
    }

    /**
     * The numbers in an uploaded phone list: a JSON array (of numbers, or of objects holding one),
     * a JSON object holding such an array, or numbers separated by commas, semicolons or white
     * space. Each is reduced to its digits, without a leading 86 country code.
     */
    static Set<String> phoneNumbers(String text) {
        List<String> raw = new ArrayList<>();
        try {
            collectStrings(new JsonParser().parse(text), raw);
        } catch (RuntimeException e) {
            raw.clear();
        }
        if (raw.isEmpty()) {
            for (String part : text.split("[,;\\s]+")) {
                raw.add(part);
            }
        }
        Set<String> numbers = new LinkedHashSet<>();
        for (String r : raw) {
            String digits = r.replaceAll("\\D", "");
            if (digits.length() > 11 && digits.startsWith("86")) {
                digits = digits.substring(digits.length() - 11);
            }
            if (!digits.isEmpty()) {
                numbers.add(digits);
            }
        }
        return numbers;
    }

    private static void collectStrings(JsonElement e, List<String> out) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                collectStrings(item, out);
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> item : e.getAsJsonObject().entrySet()) {
                collectStrings(item.getValue(), out);
            }
        } else if (e.isJsonPrimitive()) {
            out.add(e.getAsString());
        }
    }

    private Object weiboFriends(Call c) {
        if (c.param("access_token").isEmpty() || c.param("social_user_id").isEmpty()) {
            throw refused("微博授权信息缺失");
        }
        List<Object> list = new ArrayList<>();
        for (Social s : store.socials) {
            if (s.from.equals("sina") && !s.userId.equals(c.me.id) && !s.id.equals(c.param("social_user_id"))) {
                User u = store.users.get(s.userId);
                // id is the friend's own user id, the one the Weibo friends' "follow all" sends.
                list.add(obj("id", u.id, "name", s.name, "social_user_id", s.id, "user", userView(u, c.me)));
            }
        }
        return list;
    }

    private Object editUser(Call c) {
        User u = self(c);
        if (!c.param("sex").isEmpty()) {
            String sex = c.param("sex");
            if (!sex.equals("0") && !sex.equals("1") && !sex.equals("2")) {
                throw refused("性别不正确");
            }
            u.sex = sex;
        }
        if (!c.param("head_pic").isEmpty()) {
            u.headPic = imageUrl(c.param("head_pic"));
        }
        if (!c.param("name").isEmpty()) {
            u.name = c.param("name");
        }
        if (!c.param("introduction").isEmpty()) {
            u.introduction = c.param("introduction");
        }
        return userInfoView(u, c.me);
    }

    private Object userHome(Call c) {
        User u = user(c.path[1]);
        List<String> fans = store.followersOf(u.id);
        // The fans rank: most diamonds given first, then the newest fans.
        fans.sort(Comparator.comparingInt((String id) -> store.given(id, u.id)).reversed());
        List<Object> followers = new ArrayList<>();
        for (String id : fans) {
            add(followers, userView(store.users.get(id), c.me));
        }
        List<Object> lives = new ArrayList<>();
        for (Live l : livesOf(u.id)) {
            if (lives.size() < 5) {
                lives.add(liveView(l, c.me));
            }
        }
        return obj("info", userInfoView(u, c.me), "followers", followers, "lives", lives);
    }

    private Object followers(Call c) {
        User u = user(c.path[1]);
        List<User> list = usersOf(store.followersOf(u.id));
        if (u == c.me) {
            u.followersSeenAt = System.currentTimeMillis();
        }
        return pagedUsers(list, c, 15);
    }

    private Object followsList(Call c) {
        User u = user(c.path[1]);
        return pagedUsers(usersOf(store.followsOf(u.id)), c, 15);
    }

    private Object userLives(Call c) {
        User u = user(c.path[1]);
        String title = c.param("title");
        List<Live> list = new ArrayList<>();
        for (Live l : livesOf(u.id)) {
            if (title.isEmpty() || l.title.contains(title)) {
                list.add(l);
            }
        }
        return pagedLives(list, c);
    }

    private Object account(Call c) {
        User u = user(c.path[1]);
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        int today = 0;
        int total = 0;
        for (GiftRecord r : store.giftRecords) {
            if (r.toUserId.equals(u.id)) {
                total += r.price;
                if (r.time >= midnight.getTimeInMillis()) {
                    today += r.price;
                }
            }
        }
        String now = time(System.currentTimeMillis());
        return obj("id", u.id, "user_id", u.id, "coins", u.coins, "diamonds", u.diamonds,
                "profit_day", today, "profit_total", total,
                "cash", u.withdrawalTotal.intValue(), "available_cash", u.withdrawalToday.intValue(),
                "withdrawal_total", money(u.withdrawalTotal), "withdrawal_today", money(u.withdrawalToday),
                "withdrawal_rules", store.withdrawalRules, "account_rules", store.accountRules,
                "created_at", time(u.createdAt), "updated_at", now);
    }

    // ---- follows ----

    private Object follow(Call c) {
        User target = store.users.get(c.param("follow_id"));
        if (target == null) {
            throw refused("用户不存在");
        }
        if (target == c.me) {
            throw refused("不能关注自己");
        }
        if (store.follows(c.me.id, target.id)) {
            store.unfollow(c.me.id, target.id);
        } else {
            followNow(c.me, target);
        }
        return obj("user_info", obj("id", target.id, "follow_status", store.followStatus(c.me, target),
                "followers_count", store.followersOf(target.id).size(),
                "follows_count", store.followsOf(target.id).size()));
    }

    private void followNow(User me, User target) {
        store.follow(me.id, target.id, System.currentTimeMillis());
        store.addMessage(2, target.id, me.id, " 关注了你", "");
    }

    private Object followBatch(Call c) {
        List<Object> list = new ArrayList<>();
        for (String id : idList(c.param("follow_ids"), "follow_ids")) {
            User target = store.users.get(id);
            if (target == null || target == c.me) {
                continue;
            }
            if (!store.follows(c.me.id, target.id)) {
                followNow(c.me, target);
            }
            List<Object> one = new ArrayList<>();
            one.add(userView(target, c.me));
            list.add(obj("user_info", one));
        }
        return list;
    }

    // ---- lives ----

    private Object live(Call c) {
        // The app passes either the id or the zego_id; they are the same number.
        Live l = store.lives.get(c.path[1]);
        if (l == null) {
            throw refused("直播不存在");
        }
        if (!l.userId.equals(c.me.id)) {
            l.playNum++;
            if (l.onAir && l.viewers.add(c.me.id)) {
                l.onlineNum++;
            }
        }
        return liveView(l, c.me);
    }

    private Object createLive(Call c) {
        String title = c.param("title");
        if (title.isEmpty()) {
            throw refused("请填写标题");
        }
        if (c.param("cover_pic").isEmpty()) {
            throw refused("请上传封面");
        }
        List<String> tagIds = idList(c.param("tag_ids"), "tag_ids");
        for (String id : tagIds) {
            if (!store.tags.containsKey(id)) {
                throw refused("标签不存在");
            }
        }
        long now = System.currentTimeMillis();
        // One broadcast at a time: my earlier live ends.
        for (Live old : store.lives.values()) {
            if (old.onAir && old.userId.equals(c.me.id)) {
                old.onAir = false;
                old.endTime = now;
            }
        }
        Live l = new Live();
        l.id = String.valueOf(store.nextLiveId++);
        l.userId = c.me.id;
        l.title = title;
        l.coverPic = imageUrl(c.param("cover_pic"));
        l.tagIds = tagIds;
        l.zegoToken = String.valueOf(100000 + random.nextInt(900000));
        l.onAir = true;
        l.beginTime = now;
        store.lives.put(l.id, l);
        for (String fan : store.followersOf(c.me.id)) {
            store.addMessage(2, fan, c.me.id, " 开始直播：" + title, l.id);
        }
        return liveView(l, c.me);
    }

    // ---- gifts, reports, feedback ----

    private Object giftList(Call c) {
        List<Object> list = new ArrayList<>();
        for (Gift g : store.gifts.values()) {
            list.add(giftView(g));
        }
        return obj("giftList", list, "amount", String.valueOf(c.me.diamonds));
    }

    private Object sendGift(Call c) {
        User anchor = store.users.get(c.param("user_id"));
        if (anchor == null) {
            throw refused("主播不存在");
        }
        if (anchor == c.me) {
            throw refused("不能给自己送礼物");
        }
        Gift g = store.gifts.get(c.param("gift_id"));
        if (g == null) {
            throw refused("礼物不存在");
        }
        if (c.me.diamonds < g.price) {
            throw refused("钻石余额不足，请充值");
        }
        c.me.diamonds -= g.price;
        anchor.coins += g.price;
        GiftRecord r = new GiftRecord();
        r.fromUserId = c.me.id;
        r.toUserId = anchor.id;
        r.giftId = g.id;
        r.price = g.price;
        r.time = System.currentTimeMillis();
        store.giftRecords.add(r);
        for (Live l : store.lives.values()) {
            if (l.onAir && l.userId.equals(anchor.id)) {
                l.giftNum++;
            }
        }
        return obj("account", obj("diamonds", String.valueOf(c.me.diamonds)), "gift", giftView(g));
    }

    private Object report(Call c) {
        Live l = store.lives.get(c.param("live_id"));
        if (l == null) {
            throw refused("直播不存在");
        }
        if (c.param("reason").isEmpty()) {
            throw refused("请选择举报原因");
        }
        Report r = new Report();
        r.userId = c.me.id;
        r.reportedUserId = c.param("report_id").isEmpty() ? l.userId : c.param("report_id");
        r.liveId = l.id;
        r.reason = c.param("reason");
        r.time = System.currentTimeMillis();
        store.reports.add(r);
        return new LinkedHashMap<String, Object>();
    }

    private Object feedback(Call c) {
        if (c.param("content").isEmpty()) {
            throw refused("反馈内容不能为空");
        }
        Feedback f = new Feedback();
        f.userId = c.me.id;
        f.content = c.param("content");
        f.mobile = c.param("mobile");
        f.time = System.currentTimeMillis();
        store.feedbacks.add(f);
        return new LinkedHashMap<String, Object>();
    }

    // ---- messages ----

    private Object unreadNumbers(Call c) {
        int system = 0;
        int follow = 0;
        for (Message m : store.messages.values()) {
            if (store.visible(m, c.me) && !c.me.readMessages.contains(m.id)) {
                if (m.isFollowUpdate()) {
                    follow++;
                } else {
                    system++;
                }
            }
        }
        List<Object> list = new ArrayList<>();
        list.add(obj("type", 4, "message_count", system));
        list.add(obj("type", 1, "message_count", follow));
        return list;
    }

    private Object messageList(Call c) {
        String type = c.param("type");
        boolean followUpdates;
        if (type.equals("4")) {
            followUpdates = false;
        } else if (type.equals("2") || type.equals("1")) {
            followUpdates = true;
        } else {
            throw refused("消息类型不正确");
        }
        List<Message> list = new ArrayList<>();
        for (Message m : store.messages.values()) {
            if (store.visible(m, c.me) && m.isFollowUpdate() == followUpdates) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparingLong((Message m) -> m.createdAt)
                .thenComparingInt(m -> Integer.parseInt(m.id)).reversed());
        List<Object> data = new ArrayList<>();
        for (Message m : page(list, c, 10)) {
            c.me.readMessages.add(m.id);
            data.add(messageView(m));
        }
        return paged(data, list.size(), c, 10);
    }

    /** messages/{id}: the app uses it to delete the message (for me). */
    private Object deleteMessage(Call c) {
        Message m = store.messages.get(c.path[1]);
        if (m == null || !store.visible(m, c.me)) {
            throw refused("消息不存在");
        }
        c.me.deletedMessages.add(m.id);
        return new LinkedHashMap<String, Object>();
    }

    // ---- pay ----

    private Object diamondPackages(Call c) {
        List<Object> list = new ArrayList<>();
        for (DiamondPackage p : store.packages.values()) {
            list.add(obj("id", p.id, "diamond_count", p.diamondCount, "giving_count", p.givingCount, "cash", p.cash));
        }
        return obj("account", obj("diamonds", String.valueOf(c.me.diamonds)), "rules", store.diamondRules,
                "packageList", list);
    }

    private Object buyDiamonds(Call c) {
        DiamondPackage p = store.packages.get(c.param("package_id"));
        if (p == null) {
            throw refused("套餐不存在");
        }
        String payType = c.param("pay_type");
        if (!payType.equals("1") && !payType.equals("2")) {
            throw refused("支付方式不正确");
        }
        Order o = new Order();
        o.createdAt = System.currentTimeMillis();
        o.outTradeNo = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date(o.createdAt))
                + String.format(Locale.ROOT, "%06d", store.nextOrderNo++);
        o.userId = c.me.id;
        o.packageId = p.id;
        o.payType = payType;
        o.ip = c.param("ip");
        store.orders.put(o.outTradeNo, o);
        return obj("out_trade_no", o.outTradeNo, "package_id", p.id, "pay_type", payType, "cash", p.cash,
                "diamond_count", p.diamondCount);
    }

    private Object verifyPayResult(Call c) {
        Order o = store.orders.get(c.param("out_trade_no"));
        if (o == null || !o.userId.equals(c.me.id)) {
            throw refused("订单不存在");
        }
        return obj("out_trade_no", o.outTradeNo, "pay_type", o.payType, "status", o.paid ? "1" : "0");
    }

    /**
     * The payment service's notice of a paid order (server to server, no token): the order is
     * marked paid and its user gets the package's diamonds, which include the bonus, once.
     */
    private Object payNotify(Call c) {
        Order o = store.orders.get(c.param("out_trade_no"));
        if (o == null || !o.payType.equals(c.param("pay_type"))) {
            throw refused("订单不存在");
        }
        if (!o.paid) {
            o.paid = true;
            store.users.get(o.userId).diamonds += store.packages.get(o.packageId).diamondCount;
        }
        return obj("out_trade_no", o.outTradeNo, "status", "1");
    }

    private Object withdraw(Call c) {
        User me = c.me;
        String mobile = c.param("mobile");
        if (!mobile.equals(me.mobile)) {
            throw refused("手机号与账号不一致");
        }
        if (c.param("openid").isEmpty()) {
            throw refused("请先绑定微信");
        }
        BigDecimal cash;
        try {
            cash = new BigDecimal(c.param("cash"));
        } catch (NumberFormatException e) {
            throw refused("提现金额不正确");
        }
        if (cash.signum() <= 0) {
            throw refused("提现金额不能为空");
        }
        if (cash.compareTo(me.withdrawalToday) > 0) {
            throw refused("提现金额不能大于今日可提现金额");
        }
        if (cash.compareTo(store.withdrawalMinimum) < 0) {
            throw refused("提现金额不能小于" + money(store.withdrawalMinimum) + "元");
        }
        useSmsCode(mobile, c.param("sms_token"), c.param("verifyCode"));
        me.withdrawalToday = me.withdrawalToday.subtract(cash);
        Withdrawal w = new Withdrawal();
        w.userId = me.id;
        w.amount = cash;
        w.status = "1";
        w.openid = c.param("openid");
        w.time = System.currentTimeMillis();
        store.withdrawals.add(w);
        return obj("total_fee", money(cash), "withdrawal_today", money(me.withdrawalToday));
    }

    private Object orderRecords(Call c) {
        List<Withdrawal> mine = new ArrayList<>();
        for (Withdrawal w : store.withdrawals) {
            if (w.userId.equals(c.me.id)) {
                mine.add(w);
            }
        }
        mine.sort(Comparator.comparingLong((Withdrawal w) -> w.time).reversed());
        List<Object> records = new ArrayList<>();
        for (Withdrawal w : page(mine, c, 15)) {
            records.add(obj("total_fee", money(w.amount), "created_at", time(w.time), "status", w.status));
        }
        return obj("recordList", records, "total", String.valueOf(mine.size()));
    }

    // ---- look-ups ----

    private User user(String id) {
        User u = store.users.get(id);
        if (u == null) {
            throw refused("用户不存在");
        }
        return u;
    }

    /** The path's user, who must be the caller. */
    private static User self(Call c) {
        if (!c.path[1].equals(c.me.id)) {
            throw refused("只能修改自己的信息");
        }
        return c.me;
    }

    private Tag tag(String id) {
        Tag t = store.tags.get(id);
        if (t == null) {
            throw refused("标签不存在");
        }
        return t;
    }

    private List<User> usersOf(List<String> ids) {
        List<User> list = new ArrayList<>();
        for (String id : ids) {
            list.add(store.users.get(id));
        }
        return list;
    }

    interface LiveFilter {
        boolean test(Live l);
    }

    /** Lives that pass the filter: on air first, then the newest. */
    private List<Live> livesWhere(LiveFilter filter) {
        List<Live> list = new ArrayList<>();
        for (Live l : store.lives.values()) {
            if (filter.test(l)) {
                list.add(l);
            }
        }
        list.sort(Comparator.comparing((Live l) -> !l.onAir).thenComparing(Comparator.comparingLong((Live l) -> l.beginTime).reversed()));
        return list;
    }

    /** The user's lives, newest first. */
    private List<Live> livesOf(String userId) {
        List<Live> list = new ArrayList<>();
        for (Live l : store.lives.values()) {
            if (l.userId.equals(userId)) {
                list.add(l);
            }
        }
        list.sort(Comparator.comparingLong((Live l) -> l.beginTime).reversed());
        return list;
    }

    /** A JSON id list, sent as {"key":[...]} or as a bare array. */
    private static List<String> idList(String json, String key) {
        List<String> ids = new ArrayList<>();
        if (json.isEmpty()) {
            return ids;
        }
        try {
            JsonElement e = new JsonParser().parse(json);
            if (e.isJsonObject()) {
                e = e.getAsJsonObject().get(key);
            }
            if (e == null || e.isJsonNull()) {
                return ids;
            }
            JsonArray array = e.getAsJsonArray();
            for (JsonElement item : array) {
                ids.add(item.getAsString());
            }
        } catch (RuntimeException ex) {
            throw refused("参数格式不正确：" + key);
        }
        return ids;
    }

    // ---- paging ----

    private static <T> List<T> page(List<T> all, Call c, int defaultPerPage) {
        int page = Math.max(1, c.intParam("page", 1));
        int perPage = c.intParam("per_page", defaultPerPage);
        if (perPage <= 0) {
            perPage = defaultPerPage;
        }
        long from = (long) (page - 1) * perPage;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + perPage)));
    }

    private static Map<String, Object> paged(List<Object> data, int total, Call c, int defaultPerPage) {
        int perPage = c.intParam("per_page", defaultPerPage);
        if (perPage <= 0) {
            perPage = defaultPerPage;
        }
        return obj("total", total, "per_page", perPage, "current_page", Math.max(1, c.intParam("page", 1)),
                "last_page", Math.max(1, (total + perPage - 1) / perPage), "data", data);
    }

    private Map<String, Object> pagedUsers(List<User> all, Call c, int defaultPerPage) {
        List<Object> data = new ArrayList<>();
        for (User u : page(all, c, defaultPerPage)) {
            data.add(userView(u, c.me));
        }
        return paged(data, all.size(), c, defaultPerPage);
    }

    private Map<String, Object> pagedLives(List<Live> all, Call c) {
        List<Object> data = new ArrayList<>();
        for (Live l : page(all, c, 10)) {
            data.add(liveView(l, c.me));
        }
        return paged(data, all.size(), c, 10);
    }

    // ---- views: the JSON the beans read ----

    /** A user as LMSearchUserItemBean, LMLiveUserBean, LMFollowerInUserBean and the home beans read it. */
    private Map<String, Object> userView(User u, User viewer) {
        return obj("id", u.id, "name", u.name, "head_pic", u.headPic, "sex", u.sex,
                "introduction", u.introduction, "mobile", u.mobile,
                "followers_count", store.followersOf(u.id).size(), "follows_count", store.followsOf(u.id).size(),
                "follow_status", store.followStatus(viewer, u), "thum_up_count", store.thumbUps(u.id));
    }

    /** LMUserInfoBean: the user view plus, for myself, the number of new fans. */
    private Map<String, Object> userInfoView(User u, User viewer) {
        Map<String, Object> v = userView(u, viewer);
        int unread = 0;
        if (u == viewer) {
            for (String fan : store.followersOf(u.id)) {
                if (store.followTime(fan, u.id) > u.followersSeenAt) {
                    unread++;
                }
            }
        }
        v.put("unreadFollowerNumber", String.valueOf(unread));
        return v;
    }

    private Map<String, Object> loginView(User u) {
        return obj("token", u.token, "user_info", obj("id", u.id, "name", u.name, "head_pic", u.headPic,
                "sex", u.sex, "introduction", u.introduction, "mobile", u.mobile,
                "followers_count", store.followersOf(u.id).size(), "follows_count", store.followsOf(u.id).size()));
    }

    private static Map<String, Object> tagView(Tag t) {
        return obj("id", t.id, "name", t.name, "cover", t.cover);
    }

    private static Map<String, Object> giftView(Gift g) {
        return obj("id", g.id, "name", g.name, "gift_img", g.img, "price", String.valueOf(g.price), "choice", false);
    }

    /** A live as LMCreateLivesBean, LMSearRecommentLiveBean, LMSearchLiveBean and the home beans read it. */
    private Map<String, Object> liveView(Live l, User viewer) {
        User anchor = store.users.get(l.userId);
        List<Object> tags = new ArrayList<>();
        for (String id : l.tagIds) {
            Tag t = store.tags.get(id);
            tags.add(obj("id", t.id, "name", t.name));
        }
        String begin = time(l.beginTime);
        Map<String, Object> v = obj("id", l.id, "live_id", l.id, "zego_id", l.id, "zego_token", l.zegoToken,
                "title", l.title, "cover_pic", l.coverPic, "status", l.onAir ? "1" : "0",
                "user_id", anchor.id, "publish_id", anchor.id, "publish_name", anchor.displayName(),
                "user", userView(anchor, viewer), "tags", tags,
                "play_num", l.playNum, "thumb_ups", l.thumbUps, "favours_num", l.thumbUps,
                "comment_num", l.commentNum, "gift_num", l.giftNum, "share_num", l.shareNum,
                "online_num", l.onAir ? l.onlineNum : 0,
                "is_recommended", l.recommended ? 1 : 0, "is_selection", l.selection ? 1 : 0,
                "replay_url", l.onAir ? "" : l.replayUrl, "shareUrl", store.shareUrl + l.id,
                "begin_time", begin, "end_time", l.onAir ? null : time(l.endTime),
                "currentTime", time(System.currentTimeMillis()), "created_at", begin,
                "updated_at", time(l.onAir ? l.beginTime : l.endTime));
        return v;
    }

    private Map<String, Object> messageView(Message m) {
        Map<String, Object> from;
        User u = m.fromUserId == null ? null : store.users.get(m.fromUserId);
        if (u != null) {
            from = obj("id", u.id, "name", u.displayName(), "head_pic", u.headPic);
        } else {
            from = obj("id", "0", "name", "LookMe", "head_pic", "");
        }
        return obj("id", Integer.parseInt(m.id), "type", m.type, "content_type", m.contentType, "title", m.title,
                "content", m.content, "pic_url", m.picUrl, "created_at", time(m.createdAt), "live_id", m.liveId,
                "from_user", from);
    }

    // ---- helpers ----

    /** An image given as a path on the image host becomes its full URL. */
    private String imageUrl(String value) {
        return value.startsWith("/") ? store.imageHost + value : value;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }

    static String money(BigDecimal amount) {
        return amount.signum() == 0 ? "0" : amount.stripTrailingZeros().toPlainString();
    }

    static Failure refused(String message) {
        return new Failure(REFUSED, message);
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }
}
