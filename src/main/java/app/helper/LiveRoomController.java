/*
 * Wraps the live video SDK's single shared instance so that a screen can join a room as a viewer
 * or as the host and receive filtered events. Every join runs enter first, which takes the SDK's
 * callbacks from whichever controller held them, and then join, which enters the room. After that,
 * the chat-room and video callbacks drive publishing for the host or playback of the first listed
 * stream for a viewer. Every callback goes through target, which drops the event after leaveRoom,
 * once another controller has taken over, or once the owning Activity is finishing. The static
 * field active is the only state that all instances share.
 */
package app.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;

import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.model.bean.LMLoginUserBean;
import com.zego.zegoavkit.ZegoAVApi;
import com.zego.zegoavkit.ZegoAVChatRoomCallback;
import com.zego.zegoavkit.ZegoAVKitCommon.ZegoPlayListUpdateFlag;
import com.zego.zegoavkit.ZegoAVKitCommon.ZegoRemoteViewIndex;
import com.zego.zegoavkit.ZegoAVKitCommon.ZegoVideoViewMode;
import com.zego.zegoavkit.ZegoAVVideoCallback;
import com.zego.zegoavkit.ZegoStreamInfo;
import com.zego.zegoavkit.ZegoUser;

import java.util.Map;

/**
 * The app's side of a live room, over the live video SDK (com.zego.zegoavkit). A viewer joins
 * with joinReplayRoom and plays the room's stream; the host joins with joinLiveRoom and publishes
 * its camera. Room, stream and message events reach the screen through its LiveRoomListener.
 *
 * The SDK is one shared object: the controller that joined last holds its callbacks, and the
 * others no longer touch the SDK.
 */
public class LiveRoomController {
    /** The SDK keys are blank in this tree. */
    private static final int APP_ID = 0;
    private static final byte[] APP_SIGN = new byte[0];

    /** The controller whose callbacks the SDK holds, or null. */
    private static LiveRoomController active;

    /**
     * Live room events, delivered on the thread the SDK reports on.
     */
    public interface LiveRoomListener {
        /** The room's stream is playing (viewer) or being published (host). */
        void onStreamStarted(long streamId);

        /** Joining, playing or publishing failed, or the room connection was lost. */
        void onPlayError();

        /** The stream ended: the host stopped publishing. */
        void onStreamStopped();

        /** The number of people in the room. */
        void onViewerCountChanged(int count);

        /** The users already in the room, once after joining. */
        void onUsersUpdated(ZegoUser[] users);

        /** Users who joined and users who left; either may be null. */
        void onUsersChanged(ZegoUser[] joinedUsers, ZegoUser[] leftUsers);

        /**
         * A custom broadcast from another member: Integer counters under SYNC_COUNT_0..7 and the
         * payload bytes under CUSTOM_DATA. name is the sender's name.
         */
        void onCustomMessage(ZegoUser sender, int status, String name, Map<String, Object> message);

        /**
         * Delivers a snapshot of the local preview, forwarded from the SDK's local snapshot
         * callback.
         */
        void onLocalSnapshot(Bitmap bitmap);

        /**
         * Delivers the snapshot of the played stream that takeRemoteSnapshot asked for.
         */
        void onRemoteSnapshot(Bitmap bitmap);
    }

    private final Context context;
    /**
     * Every controller gets the same SDK object, so room actions call it only when active is this
     * controller. The torch, camera and speaker methods call it regardless.
     */
    private final ZegoAVApi api = ZegoAVApi.getAPI();
    private LiveRoomListener listener;
    /**
     * Decides which callbacks act: publish events matter only to the host, and play-list and play
     * events only to a viewer.
     */
    private boolean host;
    /**
     * inRoom, publishing and playingStreamId record what exitRoom must undo, so each undo call is
     * made at most once for each time the flag is set.
     */
    private boolean inRoom;
    private String publishTitle;
    private boolean publishing;
    /** The stream this viewer plays, 0 when none. */
    private long playingStreamId;
    /**
     * The torch and camera choices outlive a room, and joinLiveRoom applies them again before the
     * preview starts.
     */
    private boolean torchOn = false;
    private boolean frontCamera = true;

    /** Starts the SDK once, at app start. */
    public static void initSdk() {
        ZegoAVApi.getAPI().initSDK(APP_ID, APP_SIGN, LMApplication.getInstance());
    }

    /**
     * @param context the screen that owns the room; once it is finishing, it gets no more events
     */
    public LiveRoomController(Context context) {
        this.context = context;
    }

    /**
     * Joins the live's room as a viewer. The room's stream is played in surfaceView as soon as it
     * is listed; listener.onStreamStarted follows once it plays.
     */
    public void joinReplayRoom(int zegoId, int zegoToken, SurfaceView surfaceView, LiveRoomListener listener) {
        // enter must run before the view setup and join, so that the previous holder has left its
        // room and this controller's callbacks are installed before any join events come back.
        enter(false, listener);
        api.setRemoteView(ZegoRemoteViewIndex.First, surfaceView);
        api.setRemoteViewMode(ZegoRemoteViewIndex.First, ZegoVideoViewMode.ScaleAspectFill);
        join(zegoId, zegoToken);
    }

    /**
     * Joins the live's room as its host, with the camera previewed in surfaceView, and publishes
     * under title once in the room; listener.onStreamStarted follows once the stream is up.
     */
    public void joinLiveRoom(int liveId, String title, SurfaceView surfaceView, LiveRoomListener listener) {
        enter(true, listener);
        // Kept for onGetInChatRoom, which publishes only after the room has been entered.
        publishTitle = title;
        api.setFrontCam(frontCamera);
        api.enableTorch(torchOn);
        api.setLocalView(surfaceView);
        api.setLocalViewMode(ZegoVideoViewMode.ScaleAspectFill);
        // The preview starts before the room is joined, so the camera shows while joining;
        // exitRoom stops it for hosts.
        api.startPreview();
        // The host joins the room numbered by liveId with token 0, and publishing starts later in
        // onGetInChatRoom.
        join(liveId, 0);
    }

    /**
     * Stops publishing, preview and playback and leaves the room. No events follow.
     */
    public void leaveRoom() {
        // Cleared first, so no event reaches the screen even when this controller no longer holds
        // the SDK.
        listener = null;
        // A controller that lost the SDK to another one only forgets its state, because calling
        // the SDK here would act on the new holder's room.
        if (active != this) {
            reset();
            return;
        }
        exitRoom();
        // The callbacks are removed before active is cleared, so the SDK stops reaching this
        // controller's callback objects.
        api.setChatRoomCallback(null);
        api.setVideoCallback(null);
        active = null;
    }

    /**
     * Stops playing the stream and, as this ends the viewer's visit, leaves the room.
     */
    public void stopPlayback(long streamId) {
        if (active == this) {
            // Clearing the id first keeps exitRoom, which leaveRoom reaches, from stopping the
            // same stream a second time. A different id leaves the current stream for exitRoom to
            // stop.
            if (streamId == playingStreamId) {
                playingStreamId = 0;
            }
            api.stopPlayInChatRoom(streamId);
        }
        leaveRoom();
    }

    /**
     * Broadcasts a custom message to the room (see LiveRoomListener.onCustomMessage for its
     * form). Returns the message's sequence number, 0 when it was not sent.
     */
    public long sendCustomMessage(Map<String, Object> message) {
        if (active != this) {
            return 0;
        }
        return api.sendBroadcastCustomMsgInChatRoom(message);
    }

    /**
     * Asks for a snapshot of the played stream; it arrives through onRemoteSnapshot. Returns 0
     * when asked.
     */
    public int takeRemoteSnapshot() {
        // A controller that no longer holds the SDK gets -1, and the SDK is not called.
        if (active != this) {
            return -1;
        }
        return api.takeRemoteViewSnapshot(ZegoRemoteViewIndex.First);
    }

    public void toggleTorch() {
        // The flag flips even outside a room, so the next joinLiveRoom applies the new value.
        torchOn = !torchOn;
        api.enableTorch(torchOn);
    }

    public void toggleCamera() {
        frontCamera = !frontCamera;
        api.setFrontCam(frontCamera);
    }

    public void setSpeakerEnabled(boolean enabled) {
        api.enableSpeaker(enabled);
    }

    private void enter(boolean asHost, LiveRoomListener roomListener) {
        // A rejoin by the same controller leaves its current room first, and exitRoom clears its
        // flags on the way.
        if (active == this) {
            exitRoom();
        } else {
            // The previous holder leaves its room while the SDK still runs its session. Its
            // listener stays set, but from now on target returns null for it.
            if (active != null) {
                active.exitRoom();
            }
            // Drops flags left from a time when this controller lost the SDK without leaving, so a
            // later exitRoom does not act on them.
            reset();
        }
        active = this;
        host = asHost;
        listener = roomListener;
        api.setChatRoomCallback(chatCallback);
        api.setVideoCallback(videoCallback);
    }

    private void join(int room, int token) {
        // The user stored at index 0 is the one who joins the room.
        LMLoginUserBean.UserInfo info = UserStore.getUser(0).getUser_info();
        ZegoUser user = new ZegoUser();
        user.id = info.getId();
        user.name = info.getName();
        // A nonzero result means the request failed at once. On success the outcome is still
        // confirmed later by onGetInChatRoom.
        if (api.getInChatRoom(user, room, token) == 0) {
            inRoom = true;
        } else {
            // Reported straight to listener rather than through target, because enter has just
            // installed it.
            listener.onPlayError();
        }
    }

    /**
     * Undoes publishing, preview, playback and room membership in that order. Each step except
     * stopPreview checks its flag first, so a second call makes no other SDK calls.
     */
    private void exitRoom() {
        if (publishing) {
            publishing = false;
            api.stopPublishInChatRoom();
        }
        if (host) {
            api.stopPreview();
        }
        if (playingStreamId != 0) {
            long streamId = playingStreamId;
            playingStreamId = 0;
            api.stopPlayInChatRoom(streamId);
        }
        if (inRoom) {
            inRoom = false;
            api.leaveChatRoom();
        }
    }

    /**
     * Forgets room state without any SDK call, for use by a controller that no longer holds the
     * SDK.
     */
    private void reset() {
        inRoom = false;
        publishing = false;
        playingStreamId = 0;
    }

    /**
     * The listener to report to, or null when this controller no longer holds the room. A screen
     * that finished while still in the room is taken out of it here.
     */
    private LiveRoomListener target() {
        if (active != this || listener == null) {
            return null;
        }
        // Checked on every event, so a screen that is closing without calling leaveRoom is taken
        // out of the room by the next event.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            leaveRoom();
            return null;
        }
        return listener;
    }

    private void play(long streamId) {
        // Recorded before starting so the play callbacks can match this id. A nonzero result
        // resets it to 0, so the next list update tries streams[0] again.
        playingStreamId = streamId;
        if (api.startPlayInChatRoom(ZegoRemoteViewIndex.First, streamId) != 0) {
            playingStreamId = 0;
            listener.onPlayError();
        }
    }

    private final ZegoAVChatRoomCallback chatCallback = new ZegoAVChatRoomCallback() {
        @Override
        public void onGetInChatRoom(int errorCode, int maxRoomNumber, int currentPersonNumber) {
            LiveRoomListener l = target();
            if (l == null) {
                return;
            }
            // An error means the room was not entered, so exitRoom will not call leaveChatRoom.
            if (errorCode != 0) {
                inRoom = false;
                l.onPlayError();
            } else if (host && !publishing) {
                if (api.startPublishInChatRoom(publishTitle) == 0) {
                    publishing = true;
                } else {
                    l.onPlayError();
                }
            }
        }

        @Override
        public void onChatRoomDisconnected(int errorCode) {
            LiveRoomListener l = target();
            if (l != null) {
                l.onPlayError();
            }
        }

        @Override
        public void onKickOut(int reason, String killer) {
            LiveRoomListener l = target();
            if (l != null) {
                l.onPlayError();
            }
        }

        @Override
        public void onChatRoomUserUpdate(ZegoUser[] zegoUserAdds, ZegoUser[] zegoUserMinuses) {
            LiveRoomListener l = target();
            if (l != null) {
                l.onUsersChanged(zegoUserAdds, zegoUserMinuses);
            }
        }

        @Override
        public void onChatRoomUserUpdateAll(ZegoUser[] zegoUsers) {
            LiveRoomListener l = target();
            if (l != null) {
                l.onUsersUpdated(zegoUsers);
            }
        }

        @Override
        public void onReceiveBroadcastCustomMsg(ZegoUser zegoUser, int errorCode, Map<String, Object> message) {
            LiveRoomListener l = target();
            if (l != null) {
                // The SDK's error code is passed on as status, and the name is taken from the
                // sender, or null when there is no sender.
                l.onCustomMessage(zegoUser, errorCode, zegoUser != null ? zegoUser.name : null, message);
            }
        }

        @Override
        public void onPlayListUpdate(ZegoPlayListUpdateFlag flag, ZegoStreamInfo[] streams) {
            LiveRoomListener l = target();
            // The host ignores play-list changes, because it publishes rather than plays.
            if (l == null || host) {
                return;
            }
            if (flag == ZegoPlayListUpdateFlag.Error) {
                l.onPlayError();
            } else if (flag == ZegoPlayListUpdateFlag.Remove) {
                if (streams == null || playingStreamId == 0) {
                    return;
                }
                for (ZegoStreamInfo stream : streams) {
                    if (stream.streamID == playingStreamId) {
                        playingStreamId = 0;
                        l.onStreamStopped();
                        return;
                    }
                }
            } else if (playingStreamId == 0 && streams != null && streams.length > 0) {
                play(streams[0].streamID);
            }
        }
    };

    private final ZegoAVVideoCallback videoCallback = new ZegoAVVideoCallback() {
        @Override
        public void onPublishSucc(int reserved, int errorCode) {
            LiveRoomListener l = target();
            // Requiring publishing means a success that arrives after leaving or after a stop is
            // not reported.
            if (l == null || !host || !publishing) {
                return;
            }
            // The published stream's id is read from the SDK's current publish info map.
            Long streamId = (Long) api.getCurrentPublishInfo().get(ZegoAVApi.kZegoPublishStreamIDKey);
            l.onStreamStarted(streamId);
        }

        @Override
        public void onPublishStop(int stopReason, int reserved, int errorCode) {
            LiveRoomListener l = target();
            if (l == null || !host || !publishing) {
                return;
            }
            // Cleared so that exitRoom does not stop a publish that has already ended.
            publishing = false;
            // A TempErr stop reason is reported as an error, and any other reason as the stream
            // ending.
            if (stopReason == TempErr) {
                l.onPlayError();
            } else {
                l.onStreamStopped();
            }
        }

        @Override
        public void onPlaySucc(long streamID, int reserved, int errorCode) {
            LiveRoomListener l = target();
            if (l != null && !host && streamID == playingStreamId) {
                l.onStreamStarted(streamID);
            }
        }

        @Override
        public void onPlayStop(int stopReason, long streamID, int reserved, int errorCode) {
            LiveRoomListener l = target();
            // Stops of any stream other than the one being played are ignored.
            if (l == null || host || streamID != playingStreamId) {
                return;
            }
            playingStreamId = 0;
            if (stopReason == TempErr) {
                l.onPlayError();
            } else {
                l.onStreamStopped();
            }
        }

        @Override
        public void onPlayerCountUpdate(int userCount) {
            LiveRoomListener l = target();
            if (l != null) {
                l.onViewerCountChanged(userCount);
            }
        }

        @Override
        public void onTakeRemoteViewSnapshot(Bitmap bmp, ZegoRemoteViewIndex index) {
            LiveRoomListener l = target();
            if (l != null) {
                l.onRemoteSnapshot(bmp);
            }
        }

        @Override
        public void onTakeLocalViewSnapshot(Bitmap bmp) {
            LiveRoomListener l = target();
            if (l != null) {
                l.onLocalSnapshot(bmp);
            }
        }
    };
}
