// Stand-in for the Zego AVKit native engine (libzegoavkit, libzegoavkit_jni): the JNI stand-in in
// stubs/native hands each ZegoAVKitJNI native call to the static method of the same name here.
// Rooms exist in this process only; no video is captured, sent or rendered.
package com.zego.zegoavkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A room is keyed by the first int given to getInChatRoom (the live's room number). Every callback
 * to a ZegoAVKitJNI is posted to the main looper. Members played by tests (see {@link #join}) get
 * no callbacks; they only record the custom messages they receive.
 */
public final class ZegoEngineStandIn {

    private static final int ERROR = -1;
    private static final int PLAY_STATE_ERROR = 2;
    private static final int NO_SUCH_STREAM = 1;
    private static final int DEFAULT_WIDTH = 640;
    private static final int DEFAULT_HEIGHT = 480;
    private static final int DEFAULT_PAGE = 20;
    private static final int SNAPSHOT_SIZE = 64;

    private static final Map<ZegoAVKitJNI, Client> clients = new HashMap<>();
    private static final Map<Integer, Room> rooms = new LinkedHashMap<>();
    private static long lastStreamId;
    private static int lastSeq;

    private ZegoEngineStandIn() {
    }

    // ---- Calls from ZegoAVKitJNI's natives ----

    static synchronized int initAVKit(ZegoAVKitJNI jni, int appId, byte[] signKey, Context ctx) {
        // appId and signKey are ignored and init always succeeds, while the real engine uses them
        // to authenticate the app with its service.
        client(jni).initialized = true;
        return 0;
    }

    static synchronized int unInitAVKit(ZegoAVKitJNI jni) {
        Client client = clients.remove(jni);
        if (client != null && client.member != null) {
            leave(client.member);
        }
        return 0;
    }

    static synchronized int setLogLevel(ZegoAVKitJNI jni, int level, String log) {
        // The level is ignored and only the file path is kept; log then appends plain lines to
        // that file.
        client(jni).logFile = log;
        return 0;
    }

    static synchronized int log(ZegoAVKitJNI jni, String msg) {
        String file = client(jni).logFile;
        if (file == null || file.isEmpty()) {
            return 0;
        }
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(msg + "\n");
            return 0;
        } catch (IOException e) {
            return ERROR;
        }
    }

    static int setTestServer(ZegoAVKitJNI jni, String ip, int port, String verifyServerUrl) {
        // Ignored, and always 0: every room lives in this process, so there is no server to point
        // at.
        return 0;
    }

    static int setLocalView(ZegoAVKitJNI jni, View view) {
        // This and the other view calls below do nothing, while the real engine renders the
        // preview or the played video into the given view with the given mode.
        return 0;
    }

    static int setRemoteView(ZegoAVKitJNI jni, int viewIndex, View view) {
        return 0;
    }

    static int setRemoteViewMode(ZegoAVKitJNI jni, int viewIndex, int viewMode) {
        return 0;
    }

    static int setLocalViewMode(ZegoAVKitJNI jni, int viewMode) {
        return 0;
    }

    static int enableMic(ZegoAVKitJNI jni, boolean enable) {
        // The mic setting is neither kept nor applied, since no audio is captured.
        return 0;
    }

    static synchronized int enableSpeaker(ZegoAVKitJNI jni, boolean enable) {
        client(jni).speaker = enable;
        return 0;
    }

    /**
     * The torch, camera and speaker switches below are only recorded for isTorchOn, isFrontCamera
     * and isSpeakerOn; no device is switched, unlike the real engine.
     */
    static synchronized int enableTorch(ZegoAVKitJNI jni, boolean enable) {
        client(jni).torch = enable;
        return 0;
    }

    static synchronized int setFrontCam(ZegoAVKitJNI jni, boolean enable) {
        client(jni).frontCam = enable;
        return 0;
    }

    static int setCaptureRotation(ZegoAVKitJNI jni, int level) {
        // Rotation, bitrate and frame rate are ignored; of the capture settings only the
        // resolution is kept, and streams published later carry it.
        return 0;
    }

    static int setVideoBitrate(ZegoAVKitJNI jni, int bitrate) {
        return 0;
    }

    static int setVideoFPS(ZegoAVKitJNI jni, int fps) {
        return 0;
    }

    static synchronized int setVideoResolution(ZegoAVKitJNI jni, int width, int height) {
        Client client = client(jni);
        client.videoWidth = width;
        client.videoHeight = height;
        return 0;
    }

    static synchronized int startPreview(ZegoAVKitJNI jni) {
        // Only a flag is set and no camera opens, while the real engine starts capture and shows
        // it in the local view.
        client(jni).previewing = true;
        return 0;
    }

    static synchronized int stopPreview(ZegoAVKitJNI jni) {
        client(jni).previewing = false;
        return 0;
    }

    // The app passes the live's room number as role and its token as multiStream.
    static synchronized int getInChatRoom(ZegoAVKitJNI jni, String userID, String userName,
                                          int role, int multiStream, int maxPlayChnInChatRoom) {
        Client client = client(jni);
        if (!client.initialized || userID == null) {
            return ERROR;
        }
        if (client.member != null) {
            leave(client.member);
        }
        client.member = new Member(userID, userName, client);
        join(client.member, role, multiStream);
        return 0;
    }

    static synchronized int leaveChatRoom(ZegoAVKitJNI jni) {
        Client client = client(jni);
        if (client.member == null) {
            return ERROR;
        }
        Member member = client.member;
        client.member = null;
        leave(member);
        post(() -> jni.onLeaveRoomResult(0));
        return 0;
    }

    static synchronized int startPublishInChatRoom(ZegoAVKitJNI jni, String name) {
        Client client = client(jni);
        if (client.member == null || client.member.stream != null) {
            return ERROR;
        }
        publish(client.member, name, client.videoWidth, client.videoHeight);
        return 0;
    }

    static synchronized int stopPublishInChatRoom(ZegoAVKitJNI jni) {
        Member member = client(jni).member;
        if (member == null || member.stream == null) {
            return ERROR;
        }
        removeStream(member);
        post(() -> jni.onPublishStateUpdate(1, 0, 0));
        return 0;
    }

    static synchronized long getCurrentPublishStreamID(ZegoAVKitJNI jni) {
        Member member = client(jni).member;
        return member != null && member.stream != null ? member.stream.id : 0;
    }

    static synchronized String getCurrentPublishStreamURL(ZegoAVKitJNI jni) {
        Member member = client(jni).member;
        // The URL is built from the stream ID alone and names no real server, unlike the URL the
        // real engine gives for a stream it publishes.
        return member != null && member.stream != null ? member.stream.url() : "";
    }

    static synchronized int startPlayInChatRoom(ZegoAVKitJNI jni, int viewIndex, long streamID) {
        Client client = client(jni);
        if (client.member == null) {
            return ERROR;
        }
        Stream stream = client.member.room.stream(streamID);
        if (stream == null) {
            post(() -> jni.onPlayStateUpdate(PLAY_STATE_ERROR, NO_SUCH_STREAM, 0, streamID));
            return 0;
        }
        client.playing.put(viewIndex, streamID);
        post(() -> {
            jni.onPlayStateUpdate(0, 0, 0, streamID);
            jni.onVideoSizeChanged(streamID, stream.width, stream.height);
        });
        return 0;
    }

    static synchronized int stopPlayInChatRoom(ZegoAVKitJNI jni, long streamID) {
        if (!client(jni).playing.values().removeIf(id -> id == streamID)) {
            return ERROR;
        }
        post(() -> jni.onPlayStateUpdate(1, 0, 0, streamID));
        return 0;
    }

    static synchronized int getPlayerCount(ZegoAVKitJNI jni) {
        return client(jni).playing.size();
    }

    static synchronized int takeLocalViewSnapshot(ZegoAVKitJNI jni) {
        Client client = client(jni);
        if (!client.previewing && (client.member == null || client.member.stream == null)) {
            return ERROR;
        }
        post(() -> jni.onPreviewSnapshot(snapshot()));
        return 0;
    }

    static synchronized int takeRemoteViewSnapshot(ZegoAVKitJNI jni, int viewIndex) {
        if (!client(jni).playing.containsKey(viewIndex)) {
            return ERROR;
        }
        post(() -> jni.onRenderSnapshot(snapshot(), viewIndex));
        return 0;
    }

    static synchronized int setPublishExtraData(ZegoAVKitJNI jni, int streamIndex, String key,
                                                byte[] data, String hashKey) {
        Member member = client(jni).member;
        if (member == null || key == null) {
            return ERROR;
        }
        byte[] bytes = data != null ? data.clone()
                : hashKey != null ? hashKey.getBytes(StandardCharsets.UTF_8) : new byte[0];
        Map<String, ExtraData> extraData = member.room.extraData;
        extraData.put(key, new ExtraData(streamIndex, bytes));
        int index = new ArrayList<>(extraData.keySet()).indexOf(key);
        int flag = ++lastSeq;
        post(() -> jni.onSetCustomData(flag, key, 0, index));
        return 0;
    }

    static synchronized int sendBroadcastTextMsg(ZegoAVKitJNI jni, String content) {
        Member sender = client(jni).member;
        if (sender == null || content == null) {
            return 0;
        }
        int seq = ++lastSeq;
        int time = now();
        for (Member other : sender.room.members) {
            if (other != sender && other.client != null) {
                ZegoAVKitJNI to = other.client.jni;
                post(() -> to.onReceiveBroadcastTextMsg(sender.userId, sender.userName, time,
                        content));
            }
        }
        return seq;
    }

    static synchronized int sendBroadcastCustomMsg(ZegoAVKitJNI jni, int[] innerType,
                                                   int[] dataSize, byte[] data) {
        Member sender = client(jni).member;
        if (sender == null) {
            return 0;
        }
        return broadcastCustom(sender, innerType, dataSize, data);
    }

    static synchronized int getShowList(ZegoAVKitJNI jni, int start_index, int req_num) {
        if (start_index < 0 || req_num < 0) {
            return ERROR;
        }
        Client client = client(jni);
        client.showStart = start_index;
        client.showCount = req_num;
        List<ZegoAVRoomInfo> shows = new ArrayList<>();
        for (Room room : rooms.values()) {
            if (!room.streams.isEmpty()) {
                shows.add(room.info());
            }
        }
        int total = shows.size();
        int from = Math.min(start_index, total);
        int to = (int) Math.min((long) from + req_num, total);
        ZegoAVRoomInfo[] page = shows.subList(from, to).toArray(new ZegoAVRoomInfo[0]);
        post(() -> jni.onGetRoomInfoResult(0, start_index, page, total));
        return 0;
    }

    static synchronized int refreshShowList(ZegoAVKitJNI jni) {
        Client client = client(jni);
        return getShowList(jni, client.showStart, client.showCount);
    }

    // No stream is recorded, so there is never a replay to list.
    static synchronized int getReplayList(ZegoAVKitJNI jni, int start_index, int req_num) {
        if (start_index < 0 || req_num < 0) {
            return ERROR;
        }
        Client client = client(jni);
        client.replayStart = start_index;
        client.replayCount = req_num;
        post(() -> jni.onGetReplayInfoResult(0, start_index, new ZegoAVRoomInfo[0], 0));
        return 0;
    }

    static synchronized int refreshReplayShowList(ZegoAVKitJNI jni) {
        Client client = client(jni);
        return getReplayList(jni, client.replayStart, client.replayCount);
    }

    // ---- Test hook: a member on the room's other side ----

    /**
     * Joins the room {@code roomKey} as a member that is not a ZegoAVKitJNI; the room's app
     * members are told as for any joiner.
     */
    public static synchronized RemoteMember join(int roomKey, String userId, String userName) {
        Member member = new Member(userId, userName, null);
        join(member, roomKey, 0);
        return new RemoteMember(member);
    }

    /** Whether the torch of the app member userId is on (the camera device's state). */
    public static synchronized boolean isTorchOn(String userId) {
        return appClient(userId).torch;
    }

    /** Whether the app member userId captures with the front camera. */
    public static synchronized boolean isFrontCamera(String userId) {
        return appClient(userId).frontCam;
    }

    /** Whether the app member userId plays its sound on the loudspeaker. */
    public static synchronized boolean isSpeakerOn(String userId) {
        return appClient(userId).speaker;
    }

    private static Client appClient(String userId) {
        for (Client client : clients.values()) {
            if (client.member != null && client.member.userId.equals(userId)) {
                return client;
            }
        }
        throw new IllegalStateException("no app member " + userId);
    }

    public static final class RemoteMember {
        private final Member member;

        private RemoteMember(Member member) {
            this.member = member;
        }

        /** Publishes a stream in the room (once) and returns its stream ID. */
        public long publish(String title) {
            synchronized (ZegoEngineStandIn.class) {
                requireRoom();
                if (member.stream == null) {
                    ZegoEngineStandIn.publish(member, title, DEFAULT_WIDTH, DEFAULT_HEIGHT);
                }
                return member.stream.id;
            }
        }

        /**
         * Broadcasts a custom message built as ZegoAVApi.sendBroadcastCustomMsgInChatRoom takes
         * it: Integer values under SYNC_COUNT_0..7 and a byte[] under CUSTOM_DATA. Returns the
         * message sequence, 0 for an empty message.
         */
        public long sendCustomMessage(Map<String, Object> message) {
            List<Integer> types = new ArrayList<>();
            List<Integer> counts = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                Object count = message.get("SYNC_COUNT_" + i);
                if (count != null) {
                    types.add(i);
                    counts.add((Integer) count);
                }
            }
            int[] innerType = new int[types.size()];
            int[] counter = new int[counts.size()];
            for (int i = 0; i < innerType.length; i++) {
                innerType[i] = types.get(i);
                counter[i] = counts.get(i);
            }
            synchronized (ZegoEngineStandIn.class) {
                requireRoom();
                byte[] data = (byte[]) message.get("CUSTOM_DATA");
                return broadcastCustom(member, innerType, counter, data);
            }
        }

        public void leave() {
            synchronized (ZegoEngineStandIn.class) {
                if (member.room != null) {
                    ZegoEngineStandIn.leave(member);
                }
            }
        }

        /** The custom messages received so far, as ZegoAVKitJNI hands them to its callback. */
        public List<Map<String, Object>> receivedCustomMessages() {
            synchronized (ZegoEngineStandIn.class) {
                return new ArrayList<>(member.received);
            }
        }

        private void requireRoom() {
            if (member.room == null) {
                throw new IllegalStateException("not in a room");
            }
        }
    }

    // ---- Rooms ----

    private static void join(Member joiner, int roomKey, int token) {
        Room room = rooms.get(roomKey);
        if (room == null) {
            room = new Room(roomKey, token, now());
            rooms.put(roomKey, room);
        }
        List<Member> others = new ArrayList<>(room.members);
        room.members.add(joiner);
        joiner.room = room;
        int count = room.members.size();
        if (joiner.client != null) {
            ZegoAVKitJNI jni = joiner.client.jni;
            int created = room.createdTime;
            ZegoUser[] users = users(others);
            ZegoStreamInfo[] streams = room.streamInfos();
            post(() -> {
                jni.onGetInRoom(0, count, created);
                jni.onRoomUserUpdate(users, 0);
                jni.onUserCountUpdate(count);
                if (streams.length > 0) {
                    jni.onStreamListUpdate(streams, 1);
                }
            });
        }
        for (Member other : others) {
            if (other.client != null) {
                ZegoAVKitJNI jni = other.client.jni;
                ZegoUser[] joined = users(List.of(joiner));
                post(() -> {
                    jni.onRoomUserUpdate(joined, 1);
                    jni.onUserCountUpdate(count);
                });
            }
        }
    }

    private static void leave(Member member) {
        Room room = member.room;
        if (member.stream != null) {
            removeStream(member);
        }
        if (member.client != null) {
            member.client.playing.clear();
        }
        room.members.remove(member);
        member.room = null;
        if (room.members.isEmpty()) {
            rooms.remove(room.key);
        }
        int count = room.members.size();
        for (Member other : room.members) {
            if (other.client != null) {
                ZegoAVKitJNI jni = other.client.jni;
                ZegoUser[] left = users(List.of(member));
                post(() -> {
                    jni.onRoomUserUpdate(left, -1);
                    jni.onUserCountUpdate(count);
                });
            }
        }
    }

    private static void publish(Member publisher, String title, int width, int height) {
        Stream stream = new Stream(++lastStreamId, title, publisher.userId, publisher.userName,
                width, height);
        publisher.stream = stream;
        publisher.room.streams.add(stream);
        if (publisher.client != null) {
            ZegoAVKitJNI jni = publisher.client.jni;
            post(() -> jni.onPublishStateUpdate(0, 0, 0));
        }
        for (Member other : publisher.room.members) {
            if (other != publisher && other.client != null) {
                ZegoAVKitJNI jni = other.client.jni;
                ZegoStreamInfo[] added = {stream.info()};
                post(() -> jni.onStreamListUpdate(added, 1));
            }
        }
    }

    // Players of the stream stop playing it; they learn of it from the stream list update.
    private static void removeStream(Member publisher) {
        Stream stream = publisher.stream;
        publisher.stream = null;
        publisher.room.streams.remove(stream);
        for (Member other : publisher.room.members) {
            if (other != publisher && other.client != null) {
                other.client.playing.values().removeIf(id -> id == stream.id);
                ZegoAVKitJNI jni = other.client.jni;
                ZegoStreamInfo[] removed = {stream.info()};
                post(() -> jni.onStreamListUpdate(removed, 2));
            }
        }
    }

    private static int broadcastCustom(Member sender, int[] innerType, int[] counter, byte[] data) {
        int[] types = innerType != null ? innerType.clone() : new int[0];
        int[] counts = counter != null ? counter.clone() : new int[0];
        byte[] buf = data != null ? data.clone() : new byte[0];
        if (types.length != counts.length || (types.length == 0 && buf.length == 0)) {
            return 0;
        }
        Room room = sender.room;
        for (int i = 0; i < types.length; i++) {
            room.counters.merge(types[i], counts[i], Integer::sum);
        }
        int seq = ++lastSeq;
        int time = now();
        for (Member other : room.members) {
            if (other == sender) {
                continue;
            }
            if (other.client != null) {
                ZegoAVKitJNI jni = other.client.jni;
                int[] t = types.clone();
                int[] c = counts.clone();
                byte[] b = buf.clone();
                post(() -> jni.onReceiveBroadcastCustomMsg(sender.userId, sender.userName, time,
                        t, c, b));
            } else {
                Map<String, Object> msg = new HashMap<>();
                for (int i = 0; i < types.length; i++) {
                    msg.put("SYNC_COUNT_" + types[i], counts[i]);
                }
                if (buf.length > 0) {
                    msg.put("CUSTOM_DATA", buf.clone());
                }
                other.received.add(msg);
            }
        }
        return seq;
    }

    // ---- Helpers ----

    private static Client client(ZegoAVKitJNI jni) {
        return clients.computeIfAbsent(jni, Client::new);
    }

    private static ZegoUser[] users(List<Member> members) {
        ZegoUser[] users = new ZegoUser[members.size()];
        for (int i = 0; i < users.length; i++) {
            users[i] = new ZegoUser();
            users[i].id = members.get(i).userId;
            users[i].name = members.get(i).userName;
        }
        return users;
    }

    private static Bitmap snapshot() {
        // Every snapshot is a fixed 64 by 64 dark grey bitmap rather than a frame of video, as the
        // real engine gives.
        Bitmap bitmap = Bitmap.createBitmap(SNAPSHOT_SIZE, SNAPSHOT_SIZE, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        return bitmap;
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    private static final class Client {
        final ZegoAVKitJNI jni;
        boolean initialized;
        String logFile;
        boolean previewing;
        boolean torch;
        boolean frontCam = true;
        boolean speaker = true;
        int videoWidth = DEFAULT_WIDTH;
        int videoHeight = DEFAULT_HEIGHT;
        Member member;
        // view index -> stream ID
        final Map<Integer, Long> playing = new HashMap<>();
        int showStart;
        int showCount = DEFAULT_PAGE;
        int replayStart;
        int replayCount = DEFAULT_PAGE;

        Client(ZegoAVKitJNI jni) {
            this.jni = jni;
        }
    }

    private static final class Member {
        final String userId;
        final String userName;
        // null for a member played by a test
        final Client client;
        final List<Map<String, Object>> received = new ArrayList<>();
        Room room;
        Stream stream;

        Member(String userId, String userName, Client client) {
            this.userId = userId;
            this.userName = userName;
            this.client = client;
        }
    }

    private static final class Room {
        final int key;
        final int token;
        final int createdTime;
        final List<Member> members = new ArrayList<>();
        final List<Stream> streams = new ArrayList<>();
        // sync counter type -> sum of the counts broadcast in the room
        final Map<Integer, Integer> counters = new TreeMap<>();
        final Map<String, ExtraData> extraData = new LinkedHashMap<>();

        Room(int key, int token, int createdTime) {
            this.key = key;
            this.token = token;
            this.createdTime = createdTime;
        }

        Stream stream(long id) {
            for (Stream stream : streams) {
                if (stream.id == id) {
                    return stream;
                }
            }
            return null;
        }

        ZegoStreamInfo[] streamInfos() {
            ZegoStreamInfo[] infos = new ZegoStreamInfo[streams.size()];
            for (int i = 0; i < infos.length; i++) {
                infos[i] = streams.get(i).info();
            }
            return infos;
        }

        ZegoAVRoomInfo info() {
            ZegoAVRoomInfo info = new ZegoAVRoomInfo();
            info.zegoId = key;
            info.zegoToken = token;
            info.createdTime = createdTime;
            for (Stream stream : streams) {
                info.addStreamInfo(stream.id, stream.title, stream.userId, stream.userName, "");
            }
            for (Map.Entry<Integer, Integer> counter : counters.entrySet()) {
                info.addCustomCounter(counter.getKey(), counter.getValue());
            }
            info.setCustomDataSize(extraData.size());
            int index = 0;
            for (Map.Entry<String, ExtraData> entry : extraData.entrySet()) {
                ExtraData data = entry.getValue();
                info.addCustomData(data.type, entry.getKey(), data.data.clone(), index++);
            }
            return info;
        }
    }

    private static final class Stream {
        final long id;
        final String title;
        final String userId;
        final String userName;
        final int width;
        final int height;

        Stream(long id, String title, String userId, String userName, int width, int height) {
            this.id = id;
            this.title = title;
            this.userId = userId;
            this.userName = userName;
            this.width = width;
            this.height = height;
        }

        String url() {
            return "rtmp://live.example/zegoavkit/" + id;
        }

        ZegoStreamInfo info() {
            ZegoStreamInfo info = new ZegoStreamInfo();
            info.streamID = id;
            info.streamTitle = title;
            info.userID = userId;
            info.userName = userName;
            // The screenshot URL is always empty, since no frames exist to capture.
            info.screenShotUrl = "";
            return info;
        }
    }

    private static final class ExtraData {
        final int type;
        final byte[] data;

        ExtraData(int type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }
}
