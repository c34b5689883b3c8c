// Stand-in for the app's API server and image host: their in-memory data, seeded from /apiserver/seed.json.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The server's state. Callers hold the store's lock while they read or change it. */
final class Store {

    static final class User {
        String id;
        String mobile;
        String password;
        String token;
        String deviceId = "";
        String name = "";
        String headPic = "";
        String sex = "0";
        String introduction = "";
        boolean popular;
        int diamonds;
        int coins;
        BigDecimal withdrawalTotal = BigDecimal.ZERO;
        BigDecimal withdrawalToday = BigDecimal.ZERO;
        List<String> tagIds = new ArrayList<>();
        long createdAt;
        /** Followers that came after this time are the "unread" new fans. */
        long followersSeenAt;
        final Set<String> readMessages = new HashSet<>();
        final Set<String> deletedMessages = new HashSet<>();

        /** The name, or the mobile number for a user who has not set one. */
        String displayName() {
            return name.isEmpty() ? mobile : name;
        }
    }

    /** A social-platform account (from "wechat", "qq" or "sina") bound to a user. */
    static final class Social {
        String from;
        String id;
        String name;
        String userId;
    }

    static final class Tag {
        String id;
        String name;
        String cover;
    }

    static final class Live {
        String id;
        String userId;
        String title;
        String coverPic;
        String zegoToken;
        String replayUrl = "";
        List<String> tagIds = new ArrayList<>();
        boolean onAir;
        boolean top;
        boolean recommended;
        boolean selection;
        int playNum;
        int thumbUps;
        int commentNum;
        int giftNum;
        int shareNum;
        int onlineNum;
        long beginTime;
        long endTime;
        final Set<String> viewers = new HashSet<>();
    }

    static final class Gift {
        String id;
        String name;
        String img;
        int price;
    }

    static final class DiamondPackage {
        String id;
        int diamondCount;
        String givingCount;
        String cash;
    }

    /** type 4 / 5: system notice (5 links a web page); type 2: follow update for toUserId. */
    static final class Message {
        String id;
        int type;
        int contentType;
        String toUserId;
        String fromUserId;
        String title = "";
        String content = "";
        String picUrl = "";
        String liveId = "";
        long createdAt;

        boolean isFollowUpdate() {
            return type == 2;
        }
    }

    static final class GiftRecord {
        String fromUserId;
        String toUserId;
        String giftId;
        int price;
        long time;
    }

    static final class Order {
        String outTradeNo;
        String userId;
        String packageId;
        String payType;
        String ip;
        boolean paid;
        long createdAt;
    }

    static final class Withdrawal {
        String userId;
        BigDecimal amount;
        String status;
        String openid = "";
        long time;
    }

    static final class Report {
        String userId;
        String reportedUserId;
        String liveId;
        String reason;
        long time;
    }

    static final class Feedback {
        String userId;
        String content;
        String mobile;
        long time;
    }

    static final class Activity {
        String title;
        String desc;
        String cover;
        String content;
    }

    static final class StoredFile {
        final byte[] bytes;
        final String contentType;

        StoredFile(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    String imageHost;
    String shareUrl;
    String diamondRules;
    BigDecimal withdrawalMinimum;
    List<String> withdrawalRules = new ArrayList<>();
    String accountRules;

    final Map<String, User> users = new LinkedHashMap<>();
    final List<Social> socials = new ArrayList<>();
    final Map<String, Tag> tags = new LinkedHashMap<>();
    final Map<String, Live> lives = new LinkedHashMap<>();
    final Map<String, Gift> gifts = new LinkedHashMap<>();
    final Map<String, DiamondPackage> packages = new LinkedHashMap<>();
    final Map<String, Message> messages = new LinkedHashMap<>();
    /** follower id → (followed id → time of the follow). */
    final Map<String, Map<String, Long>> following = new HashMap<>();
    final List<GiftRecord> giftRecords = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Withdrawal> withdrawals = new ArrayList<>();
    final List<Report> reports = new ArrayList<>();
    final List<Feedback> feedbacks = new ArrayList<>();
    final Map<String, Activity> activities = new HashMap<>();
    /** "mobile|sms token" → the code last sent. */
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> lastSmsCodes = new HashMap<>();
    /** Image host files by path ("/uploads/x.jpg"). */
    final Map<String, StoredFile> files = new HashMap<>();

    int nextUserId = 1;
    int nextLiveId = 1;
    int nextMessageId = 1;
    int nextOrderNo = 1;
    int nextFileNo = 1;

    // ---- seeding ----

    static Store load(String resource) {
        InputStream in = Store.class.getResourceAsStream(resource);
        if (in == null) {
            throw new IllegalStateException("seed data not found on the class path: " + resource);
        }
        JsonObject seed;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
        Store store = new Store();
        store.seed(seed, resource.substring(0, resource.lastIndexOf('/')) + "/files");
        return store;
    }

    private void seed(JsonObject seed, String filesRoot) {
        long now = System.currentTimeMillis();
        imageHost = str(seed, "image_host", "http://images.example");
        shareUrl = str(seed, "share_url", imageHost + "/pages/share.html?live=");
        diamondRules = str(seed, "diamond_rules", "");
        JsonObject withdrawal = seed.has("withdrawal") ? seed.getAsJsonObject("withdrawal") : new JsonObject();
        withdrawalMinimum = new BigDecimal(str(withdrawal, "minimum", "0"));
        withdrawalRules = strings(withdrawal, "rules");
        accountRules = str(withdrawal, "account_rules", "");

        for (String path : strings(seed, "files")) {
            byte[] bytes = readResource(filesRoot + path);
            if (bytes != null) {
                files.put(path, new StoredFile(bytes, contentTypeOf(path)));
            }
        }
        for (JsonObject o : objects(seed, "tags")) {
            Tag t = new Tag();
            t.id = str(o, "id", null);
            t.name = str(o, "name", "");
            t.cover = str(o, "cover", "");
            tags.put(t.id, t);
        }
        for (JsonObject o : objects(seed, "gifts")) {
            Gift g = new Gift();
            g.id = str(o, "id", null);
            g.name = str(o, "name", "");
            g.img = str(o, "gift_img", "");
            g.price = Integer.parseInt(str(o, "price", "0"));
            gifts.put(g.id, g);
        }
        for (JsonObject o : objects(seed, "diamond_packages")) {
            DiamondPackage p = new DiamondPackage();
            p.id = str(o, "id", null);
            p.diamondCount = num(o, "diamond_count");
            p.givingCount = str(o, "giving_count", "0");
            p.cash = str(o, "cash", "0");
            packages.put(p.id, p);
        }
        for (JsonObject o : objects(seed, "users")) {
            User u = new User();
            u.id = str(o, "id", null);
            u.mobile = str(o, "mobile", "");
            u.password = str(o, "password", "");
            u.token = str(o, "token", null);
            u.name = str(o, "name", "");
            u.headPic = str(o, "head_pic", "");
            u.sex = str(o, "sex", "0");
            u.introduction = str(o, "introduction", "");
            u.popular = o.has("popular") && o.get("popular").getAsBoolean();
            u.tagIds = strings(o, "tags");
            u.diamonds = num(o, "diamonds");
            u.coins = num(o, "coins");
            u.withdrawalTotal = new BigDecimal(str(o, "withdrawal_total", "0"));
            u.withdrawalToday = new BigDecimal(str(o, "withdrawal_today", "0"));
            u.createdAt = now - 60_000L * 60 * 24 * 30;
            u.followersSeenAt = now - 60_000L * 60 * 24;
            users.put(u.id, u);
            for (JsonObject s : objects(o, "social")) {
                Social social = new Social();
                social.from = str(s, "from", "");
                social.id = str(s, "id", "");
                social.name = str(s, "name", "");
                social.userId = u.id;
                socials.add(social);
            }
            nextUserId = Math.max(nextUserId, Integer.parseInt(u.id) + 1);
        }
        for (JsonObject o : objects(seed, "follows")) {
            follow(str(o, "from", null), str(o, "to", null), now - 60_000L * num(o, "minutes_ago"));
        }
        for (JsonObject o : objects(seed, "lives")) {
            Live l = new Live();
            l.id = str(o, "id", null);
            l.userId = str(o, "user", null);
            l.title = str(o, "title", "");
            l.coverPic = str(o, "cover_pic", "");
            l.zegoToken = str(o, "zego_token", "100000");
            l.replayUrl = str(o, "replay_url", "");
            l.tagIds = strings(o, "tags");
            l.top = bool(o, "top");
            l.recommended = bool(o, "recommended");
            l.selection = bool(o, "selection");
            l.playNum = num(o, "play_num");
            l.thumbUps = num(o, "thumb_ups");
            l.commentNum = num(o, "comment_num");
            l.giftNum = num(o, "gift_num");
            l.shareNum = num(o, "share_num");
            l.onlineNum = num(o, "online_num");
            l.beginTime = now - 60_000L * num(o, "begin_minutes_ago");
            l.onAir = !o.has("duration_minutes");
            if (!l.onAir) {
                l.endTime = l.beginTime + 60_000L * num(o, "duration_minutes");
            }
            lives.put(l.id, l);
            nextLiveId = Math.max(nextLiveId, Integer.parseInt(l.id) + 1);
        }
        for (JsonObject o : objects(seed, "messages")) {
            Message m = new Message();
            m.id = str(o, "id", null);
            m.type = num(o, "type");
            m.contentType = num(o, "content_type");
            m.toUserId = str(o, "to", null);
            m.fromUserId = str(o, "from", null);
            m.title = str(o, "title", "");
            m.content = str(o, "content", "");
            m.picUrl = str(o, "pic_url", "");
            m.liveId = str(o, "live_id", "");
            m.createdAt = now - 60_000L * num(o, "minutes_ago");
            messages.put(m.id, m);
            nextMessageId = Math.max(nextMessageId, Integer.parseInt(m.id) + 1);
        }
        for (JsonObject o : objects(seed, "withdrawals")) {
            Withdrawal w = new Withdrawal();
            w.userId = str(o, "user", null);
            w.amount = new BigDecimal(str(o, "total_fee", "0"));
            w.status = str(o, "status", "1");
            w.time = now - 60_000L * num(o, "minutes_ago");
            withdrawals.add(w);
        }
        if (seed.has("activities")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("activities").entrySet()) {
                JsonObject o = e.getValue().getAsJsonObject();
                Activity a = new Activity();
                a.title = str(o, "title", "");
                a.desc = str(o, "desc", "");
                a.cover = str(o, "cover", "");
                a.content = str(o, "content", "");
                activities.put(e.getKey(), a);
            }
        }
    }

    // ---- queries and changes used by the endpoints ----

    User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    Social social(String from, String id) {
        for (Social s : socials) {
            if (s.from.equals(from) && s.id.equals(id)) {
                return s;
            }
        }
        return null;
    }

    boolean follows(String from, String to) {
        Map<String, Long> m = following.get(from);
        return m != null && m.containsKey(to);
    }

    void follow(String from, String to, long time) {
        following.computeIfAbsent(from, k -> new LinkedHashMap<>()).put(to, time);
    }

    void unfollow(String from, String to) {
        Map<String, Long> m = following.get(from);
        if (m != null) {
            m.remove(to);
        }
    }

    /** Ids the user follows, most recent first. */
    List<String> followsOf(String userId) {
        Map<String, Long> m = following.getOrDefault(userId, new HashMap<>());
        List<String> ids = new ArrayList<>(m.keySet());
        ids.sort((a, b) -> Long.compare(m.get(b), m.get(a)));
        return ids;
    }

    /** Ids of the user's followers, most recent first. */
    List<String> followersOf(String userId) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, Map<String, Long>> e : following.entrySet()) {
            if (e.getValue().containsKey(userId)) {
                ids.add(e.getKey());
            }
        }
        ids.sort((a, b) -> Long.compare(followTime(b, userId), followTime(a, userId)));
        return ids;
    }

    long followTime(String from, String to) {
        Map<String, Long> m = following.get(from);
        Long t = m == null ? null : m.get(to);
        return t == null ? 0 : t;
    }

    /** The viewer's follow status to the user: 0 not followed, 1 followed, 3 mutual. */
    int followStatus(User viewer, User user) {
        if (viewer == null || viewer.id.equals(user.id) || !follows(viewer.id, user.id)) {
            return 0;
        }
        return follows(user.id, viewer.id) ? 3 : 1;
    }

    int thumbUps(String userId) {
        int sum = 0;
        for (Live l : lives.values()) {
            if (l.userId.equals(userId)) {
                sum += l.thumbUps;
            }
        }
        return sum;
    }

    /** Diamonds the fan has given the user. */
    int given(String fanId, String userId) {
        int sum = 0;
        for (GiftRecord r : giftRecords) {
            if (r.fromUserId.equals(fanId) && r.toUserId.equals(userId)) {
                sum += r.price;
            }
        }
        return sum;
    }

    Message addMessage(int type, String toUserId, String fromUserId, String content, String liveId) {
        Message m = new Message();
        m.id = String.valueOf(nextMessageId++);
        m.type = type;
        m.contentType = 1;
        m.toUserId = toUserId;
        m.fromUserId = fromUserId;
        m.content = content;
        m.liveId = liveId;
        m.createdAt = System.currentTimeMillis();
        messages.put(m.id, m);
        return m;
    }

    /** Whether the user sees the message: addressed to all or to them, and not deleted by them. */
    boolean visible(Message m, User u) {
        return (m.toUserId == null || m.toUserId.equals(u.id)) && !u.deletedMessages.contains(m.id);
    }

    String putFile(byte[] bytes, String contentType) {
        String ext;
        switch (contentType == null ? "" : contentType.toLowerCase().split(";")[0].trim()) {
            case "image/png":
                ext = ".png";
                break;
            case "image/gif":
                ext = ".gif";
                break;
            case "image/webp":
                ext = ".webp";
                break;
            default:
                ext = ".jpg";
                break;
        }
        String path = "/uploads/" + Long.toString(System.currentTimeMillis(), 36) + "-" + nextFileNo++ + ext;
        files.put(path, new StoredFile(bytes, contentTypeOf(path)));
        return path;
    }

    static String contentTypeOf(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) {
            return "image/png";
        }
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (p.endsWith(".gif")) {
            return "image/gif";
        }
        if (p.endsWith(".webp")) {
            return "image/webp";
        }
        if (p.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        return "application/octet-stream";
    }

    // ---- seed reading helpers ----

    private static byte[] readResource(String path) {
        try (InputStream in = Store.class.getResourceAsStream(path)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    private static String str(JsonObject o, String key, String fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        if (o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    private static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (o.has(key)) {
            JsonArray array = o.getAsJsonArray(key);
            for (JsonElement e : array) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }
}
