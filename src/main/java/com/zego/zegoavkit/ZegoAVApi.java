/*
 * Wraps one native binding object behind a process-wide instance: callers get it from getAPI,
 * register callbacks, call initSDK with a Context, set up views, preview and encoding, then join a
 * chat room, publish or play streams, and end with releaseAPI, which un-initializes before
 * dropping the instance. Most methods turn enum arguments into their integer codes and return the
 * native result code unchanged. The Context saved by initSDK is shared with the network-type probe
 * whose code getInChatRoom sends along. setLogLevel picks one of three rotating log files on disk
 * before handing the path and level to the native side, and custom broadcasts are flattened from a
 * map into parallel key and value arrays plus an optional byte payload.
 */
package com.zego.zegoavkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;

import com.zego.zegoavkit.ZegoAVKitCommon.ZegoCameraCaptureRotation;
import com.zego.zegoavkit.ZegoAVKitCommon.ZegoCustomDataType;
import com.zego.zegoavkit.ZegoAVKitCommon.ZegoRemoteViewIndex;
import com.zego.zegoavkit.ZegoAVKitCommon.ZegoVideoViewMode;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Zego视频API
 *
 * <p>包含SDK初始化与反初始化、setView、聊天室、直播播放、推流等功能接口
 *
 */
public class ZegoAVApi {
    /**
     * 日志等级--普通级, 报错不影响核心逻辑，显示UI提示用户
     */
    public static final int LOG_LEVEL_GRIEVOUS  = 0x0;
    /**
     * 日志等级--错误级, 可影响核心逻辑，显示UI提示用户
     */
    public static final int LOG_LEVEL_ERROR     = 0x1;
    /**
     * 日志等级--警告级, 不大可能影响核心逻辑，显示UI提示用户
     */
    public static final int LOG_LEVEL_WARNING   = 0x2;
    /**
     * 日志等级--普通级, 不提示
     */
    public static final int LOG_LEVEL_GENERIC   = 0x3;
    /**
     * 日志等级--详尽级, 不提示
     */
    public static final int LOG_LEVEL_DEBUG     = 0x4;

    /**
     * Map keys for the eight sync counters of a custom broadcast; sendBroadcastCustomMsgInChatRoom
     * rebuilds these same names with String.format for indexes 0 to 7 and sends the index, not the
     * string.
     */
    public static final String SYNC_COUNT_0 = "SYNC_COUNT_0";
    public static final String SYNC_COUNT_1 = "SYNC_COUNT_1";
    public static final String SYNC_COUNT_2 = "SYNC_COUNT_2";
    public static final String SYNC_COUNT_3 = "SYNC_COUNT_3";
    public static final String SYNC_COUNT_4 = "SYNC_COUNT_4";
    public static final String SYNC_COUNT_5 = "SYNC_COUNT_5";
    public static final String SYNC_COUNT_6 = "SYNC_COUNT_6";
    public static final String SYNC_COUNT_7 = "SYNC_COUNT_7";
    /**
     * Map key whose value must be a byte[] payload; sendBroadcastCustomMsgInChatRoom casts it
     * directly, so any other value type fails with ClassCastException.
     */
    public static final String CUSTOM_DATA  = "CUSTOM_DATA";

    /**
     * Keys of the map built by getCurrentPublishInfo: the stream ID is stored as a Long and the
     * play address as a String.
     */
    public static final String kZegoPublishStreamIDKey  = "streamID";
    public static final String kZegoPublishStreamURLKey = "playURL";

    /**
     * Native binding that every public method forwards to; each ZegoAVApi object creates its own.
     */
    private ZegoAVKitJNI _avKitJNI;
    /**
     * Set only by initSDK and read only by GetNetType; while it is null the network type reported
     * to getInChatRoom is NETTYPE_UNKNOWN (code 32).
     */
    private Context _context;
    private static ZegoAVApi _sharedInstance = null;

    /**
     * Size threshold for each rotating log file: 3 * 1024 * 1024 = 3,145,728 bytes.
     */
    final long lLogFileMax = 3 * 1024 * 1024;
    /**
     * 100 acts as a "no override" marker; any other value replaces the level passed to setLogLevel
     * before it reaches the native side.
     */
    int mNLogLevelFromConfig = 100;

    public ZegoAVApi() {
        _avKitJNI = new ZegoAVKitJNI();
        _context = null;
    }

    /**
     * Uses the application's package name as the name of the log subdirectory, so different apps
     * on one device write to separate folders.
     */
    public void setLogLevel(Context context, final int level, String filePath) {
        String packageName = context.getPackageName();
        setLogLevel(packageName, level, filePath);
    }

    /**
     * 获取SDK接口对象
     * @return ZegoAVApi对象
     */
    public static synchronized ZegoAVApi getAPI() {
        // Created lazily under the class lock, so concurrent first callers all receive the same
        // object.
        if (_sharedInstance == null) {
            _sharedInstance = new ZegoAVApi();
        }
        return _sharedInstance;
    }

    /**
     * 释放SDK接口对象，释放前会先反初始化SDK
     */
    public static synchronized void releaseAPI() {
        if(_sharedInstance == null)
            return;

        // Un-initializes before clearing the reference so native resources are released first; the
        // next getAPI then builds a fresh object with a new native binding.
        _sharedInstance.unInitSDK();
        _sharedInstance = null;
    }

    /**
     * 设置聊天室相关回调接收对象
     * @param callback 聊天室相关回调接收对象
     */
    public void setChatRoomCallback(ZegoAVChatRoomCallback callback) {
        _avKitJNI.setChatRoomCallback(callback);
    }

    /**
     * 设置视频直播点播列表相关回调接收对象
     * @param callback 视频直播点播列表相关回调接收对象
     */
    public void setShowListCallback(ZegoAVShowListCallback callback) {
        _avKitJNI.setShowListCallback(callback);
    }

    /**
     * 设置直播播放相关回调接收对象
     * @param callback 直播播放相关回调接收对象
     */
    public void setVideoCallback(ZegoAVVideoCallback callback) {
        _avKitJNI.setVideoCallback(callback);
    }

    /**
     * SDK 初始化函数
     *
     * 根据AppId和AppSignature初始化SDK，获得权限
     * @param appId AppId
     * @param appSignature AppSignature, byte数组
     * @param context 运行的 Context
     * @return 0: 初始化成功, 其他: 初始化失败
     */
    public int initSDK(int appId, byte[] appSignature, Context context) {
        // The context is stored before native init runs, so GetNetType can use it even when
        // initAVKit returns a failure code.
        _context = context;
        return _avKitJNI.initAVKit(appId, appSignature, context);
    }

    /**
     * 反初始化函数
     *
     * 反初始化SDK，释放资源。反初始化前需要确保已调用stopPreview与stopPlay
     * @return 0: 反初始化成功, 其他: 反初始化失败
     */
    public int unInitSDK() {
        int nRet = _avKitJNI.unInitAVKit();
        return nRet;
    }

    /**
     * 设置欲播放相应流的View
     *
     * 在调用startPlay前,需要setView指定一个View,以便播放视频流时显示使用
     * @param index 主副View的index
     * @param view 播放视频流显示所使用的View
     * @return 0: 设置成功, 其他: 设置失败
     */
    public int setRemoteView(ZegoRemoteViewIndex index, View view) {
        // The enum is reduced to its code, so First reaches the native side as 0 and Second as 1.
        int nRet = _avKitJNI.setRemoteView(index.code, view);
        return nRet;
    }

    /**
     * 设置远端视频显示模式
     *
     * @param viewIndex 播放View的索引 (另：详见 ZegoAVKitCommon.ZegoRemoteViewIndex 类)
     * @param mode 视频显示模式(另：详见 ZegoAVKitCommon.ZegoVideoViewMode 类)
     * @return 0: 设置成功, 其他: 设置失败
     */
    public int setRemoteViewMode(ZegoRemoteViewIndex viewIndex, ZegoVideoViewMode mode) {
      int nRet = _avKitJNI.setRemoteViewMode(viewIndex.code, mode.code);
      return nRet;
    }

    /**
     * 设置自己欲推流对应的View
     *
     * 在调用startPublish前,需setView指定一个View,以便采集视频前预览,并作为推流的View
     * @param view  视频外显示使用的View
     * @return 0: 设置成功, 其他: 设置失败
     */
    public int setLocalView(View view) {
        int nRet = _avKitJNI.setLocalView(view);
        return nRet;
    }

    /**
     * 设置本地预览View显示模式
     * @param modeIndex 显示模式(详见 ZegoAVKitCommon.ZegoVideoViewMode 类)
     * @return 0: 设置成功, 其他: 设置失败
     */
    public int setLocalViewMode(ZegoVideoViewMode modeIndex) {
      int nRet = _avKitJNI.setLocalViewMode(modeIndex.code);
      return nRet;
    }

    /**
     * 设置视频编码参数
     *
     * 可以设置分辨率、帧率、码率
     * initSDK后设置
     * @param config 视频编码配置 (详见 ZegoAVConfig 类)
     * @return 0: 设置成功, 其他: 设置失败
     */
    public int setAVConfig(ZegoAVConfig config) {

      // Frame rate, bitrate and size are pushed as three separate native calls whose results are
      // ignored; the method reports 0 regardless. A default config sends 15 fps, 500 * 1024 =
      // 512,000 bps and 640x480. The resolution enum itself is not sent, only the width and height
      // derived from it.
      _avKitJNI.setVideoFPS(config.getFps().code);
      _avKitJNI.setVideoBitrate(config.getBitrate().code);
      _avKitJNI.setVideoResolution(config.getVideoWidth(), config.getVideoHeight());
      return 0;
    }

    /**
     * 开始view预览(本地画面显示预览画面)
     *
     * @return 0: 设置成功, 其他: 设置失败
     */
    public int startPreview() {
      int nRet = _avKitJNI.startPreview();
      return nRet;
    }

    /**
     * 结束view预览
     *
     * @return 0: 设置成功, 其他: 设置失败
     */
    public int stopPreview() {
      int nRet = _avKitJNI.stopPreview();
      return nRet;
    }

    /**
     * 设置视频采集时画面角度
     *
     * @param cCR 旋转的角度,取值: 0、90、180、270
     * @return 0: 设置成功, 其他: 设置失败
     */
    public int setCaptureRotation(ZegoCameraCaptureRotation cCR) {
      int nRet = _avKitJNI.setCaptureRotation(cCR.code);
      return nRet;
    }

    /**
     * 切换前后置摄像头
     *
     * @param isFrontCam 摄像头朝向为前置摄像头 true: 前置  false:后置
     * @return 0: 设置成功, 其他: 设置失败
     */
    public int setFrontCam(boolean isFrontCam) {
        int nRet = _avKitJNI.setFrontCam(isFrontCam);
        return nRet;
    }

    /**
     * 开关麦克风
     *
     * @param enable 麦克风状态 true: 开启 false:关闭
     * @return 0: 设置成功, 其他: 设置失败
     */
    public int enableMic(boolean enable) {
        int nRet = _avKitJNI.enableMic(enable);
        return nRet;
    }

    /**
     * 开关闪光灯
     *
     * @param enable 闪光灯状态 true: 开启 false:关闭
     * @return 0: 设置成功, 其他: 设置失败
     */
    public int enableTorch(boolean enable) {
        int nRet = _avKitJNI.enableTorch(enable);
        return nRet;
    }

    /**
     * 设置扬声器状态
     *
     * @param enable 扬声器状态  true: 开启 false:关闭
     * @return 0: 设置成功, 其他: 设置失败
     */
    public int enableSpeaker(boolean enable) {
        int nRet = _avKitJNI.enableSpeaker(enable);
        return nRet;
    }

    /**
     * 远端视频截图
     *
     * startPlay后调用
     * @param viewIndex 观看视频View索引
     * @return 0: 设置成功, 其他: 设置失败
     */
    public int takeRemoteViewSnapshot(ZegoAVKitCommon.ZegoRemoteViewIndex viewIndex) {
        int nRet = _avKitJNI.takeRemoteViewSnapshot(viewIndex.code);
        return nRet;
    }

    /**
     * 本地视频截图
     *
     * startPublish或startPreview后调用
     * @return 0: 成功, 其他: 失败
     */
    public int takeLocalViewSnapshot() {
        int nRet = _avKitJNI.takeLocalViewSnapshot();
        return nRet;
    }

    /**
     * 请求LiveShow列表
     *
     * @param nBeginIndex LiveShow列表开始点索引
     * @param nCount LiveShow列表需要获取的条数
     * @return 0: 成功, 其他: 失败
     */
    public int getShowList(int nBeginIndex, int nCount) {
          int nRet = _avKitJNI.getShowList(nBeginIndex, nCount);
          return nRet;
      }

    /**
     * 刷新Showlist接口
     *
     * @return 0: 请求成功发起成功, 其他: 请求失败
     */
    public int refreshShowList() {
        int nRet = _avKitJNI.refreshShowList();
        return nRet;
    }

    /**
     * 请求可回看的LiveShow列表
     *
     * @param nBeginIndex LiveShow列表开始点索引
     * @param nCount LiveShow列表需要获取的条数
     * @return 0: 成功, 其他: 失败
     */
    public int getReplayList(int nBeginIndex, int nCount) {
          int nRet = _avKitJNI.getReplayList(nBeginIndex, nCount);
          return nRet;
      }

    /**
     * 刷新回看Showlist接口
     *
     * @return 0: 请求成功发起成功, 其他: 请求失败
     */
    public int refreshReplayList() {
        int nRet = _avKitJNI.refreshReplayShowList();
        return nRet;
    }

    /**
     * 进聊天室
     *
     * @param zegoUser 聊天用户
     * @param nBeginIndex 看其他用户列表的起始位置
     * @param nCount 获取其他用户个数
     * @return 0: 请求成功发起成功, 其他: 请求失败
     */
    public int getInChatRoom(ZegoUser zegoUser, int nBeginIndex, int nCount) {
        // Besides the user's id and name, the current network code from GetNetType is sent, e.g. 2
        // on Wi-Fi, 5 on LTE, 32 if not connected or before initSDK.
        int nRet = _avKitJNI.getInChatRoom(zegoUser.id, zegoUser.name, nBeginIndex,
                nCount, GetNetType().nCode);
        return nRet;
    }

    /**
     * 离开聊天室
     *
     * @return 0: 成功, 其他: 失败
     */
    public int leaveChatRoom() {
        int nRet = _avKitJNI.leaveChatRoom();
        return nRet;
    }

    /**
     * 设置推流额外信息
     *
     * @param zegoCustomDataType 额外信息的类型 (详见 ZegoAVKitCommon.ZegoCustomDataType枚举类)
     * @param fileName 文件名
     * @param byteData 数据类型下byte类型的额外信息
     * @param stringData 字符串类型的额外信息
     * @return 0: 请求成功发起成功, 其他: 请求失败
     */
    public int setPublishExtraData(ZegoCustomDataType zegoCustomDataType, String fileName, byte[]byteData, String stringData) {
        int nRet = _avKitJNI.setPublishExtraData(zegoCustomDataType.code, fileName, byteData, stringData);
        return nRet;
    }

    /**
     * 在聊天室中开始直播
     *
     * @param strShowTile 直播的标题
     * @return 0: 成功, 其他: 失败
     */
    public int startPublishInChatRoom(String strShowTile) {
        int nRet = _avKitJNI.startPublishInChatRoom(strShowTile);
        return nRet;
    }

    /**
     * 结束在聊天室正在进行的直播
     *
     * @return 0: 成功, 其他: 失败
     */
    public int stopPublishInChatRoom() {
        int nRet = _avKitJNI.stopPublishInChatRoom();
        return nRet;
    }

    /**
     * 播放聊天室里其他人推的流
     *
     * @param viewIndex 视频播放窗口索引
     * @param nStreamId 直播列表中的id
     * @return 0: 成功, 其他: 失败
     */
    public int startPlayInChatRoom(ZegoRemoteViewIndex viewIndex, long nStreamId) {
        int nRet = _avKitJNI.startPlayInChatRoom(viewIndex.code, nStreamId);
        return nRet;
    }

    /**
     * 结束播放聊天室里其他人推的流
     *
     * @param nStreamId 直播列表中的id
     * @return 0: 成功, 其他: 失败
     */
    public int stopPlayInChatRoom(long nStreamId) {
        int nRet = _avKitJNI.stopPlayInChatRoom(nStreamId);
        return nRet;
    }

    /**
     * 取SDK向server取到的streamId与播放地址
     * @return 包含streanId 和 播放地址的map
     * streamId=(Long) MapVoice.get(ZegoAVApi.kZegoPublishStreamIDKey)
     * playURL=(String) MapVoice.get(ZegoAVApi.kZegoPublishStreamURLKey)
     */
    public Map<String, Object>getCurrentPublishInfo() {
        Map<String, Object> mapInfo = new HashMap<String, Object>();
        // A new map is built on each call from two separate native reads; the stream ID is boxed
        // as Long, matching the cast documented above.
        mapInfo.put(kZegoPublishStreamIDKey, new Long(_avKitJNI.getCurrentPublishStreamID()));
        mapInfo.put(kZegoPublishStreamURLKey, _avKitJNI.getCurrentPublishStreamURL());
        return mapInfo;
    }

    /**
     * 文本消息广播
     *
     * @param strMsg 聊天信息
     * @return SDK内部分配, 与回调返回的msgID对应, 可以之前取,区分回调之前的不同请求
     */
    public long sendBroadcastTextMsgInChatRoom(String strMsg) {
        long ret =_avKitJNI.sendBroadcastTextMsg(strMsg);
        return ret;
    }

    /**
     * 自定义消息广播
     *
     * @param customMsg 聊天信息,有SYNC_COUNT_0-7为同步计数,key为CUSTOM_DATA为自定义数据
     * @return SDK内部分配, 与回调返回的msgID对应, 可以之前取,区分回调之前的不同请求,返回0为无效数据
     */
    public long sendBroadcastCustomMsgInChatRoom(Map<String, Object> customMsg) {
        // The byte payload is optional; when the key is absent, null is passed to the native call.
        byte[] customData = null;
        if (customMsg.containsKey(ZegoAVApi.CUSTOM_DATA)) {
            customData = (byte[])customMsg.get(ZegoAVApi.CUSTOM_DATA);
        }

        // Every map entry except a non-null CUSTOM_DATA is counted as a sync counter. Example:
        // {SYNC_COUNT_0=5, SYNC_COUNT_3=7, CUSTOM_DATA=bytes} gives size 3, so nSize 2.
        int nSize = customMsg.size();
        if (customData != null) {
            nSize -= 1;
        }

        // 同步计数
        int[] pnKey = null;
        int[] pnValue = null;
        // With no counters, nSize is 0 and both arrays stay null, so only the payload is sent.
        if (nSize > 0) {
            pnKey = new int[nSize];
            pnValue = new int[nSize];
            int nLoop = 0;
            // Indexes are scanned in ascending order, so the arrays are packed by counter number;
            // for the example above pnKey becomes [0, 3] and pnValue becomes [5, 7].
            for (int i = 0; i < 8; ++i) {
                String str = String.format("SYNC_COUNT_%d", i);
                if (customMsg.containsKey(str)) {
                    pnKey[nLoop] = i;
                    // Each counter value must be an Integer; any other type fails the cast.
                    pnValue[nLoop] = (Integer) customMsg.get(str);
                    nLoop += 1;
                }
            }
        }

        // Returns the message ID from the native side, which matches the ID reported later by the
        // callback.
        long ret = _avKitJNI.sendBroadcastCustomMsg(pnKey, pnValue, customData);
        return ret;
    }

    /**
     * 获取正在播放的音频流数目
     *
     * @return 正在播放的音频流数目
     */
    public int getPlayerCount() {
        int nRet = _avKitJNI.getPlayerCount();
        return nRet;
    }

    /**
     * 设置测试环境
     *
     * @param ip 自定义ip
     * @param port 自定义端口
     * @param command 其他自定义参数
     * @return 0 成功, 其他 失败
     */
    public int setTestServer(String ip, int port, String command) {
        int nRet = _avKitJNI.setTestServer(ip, port, command);
        return nRet;
    }

    @SuppressLint("NewApi")
    private void setLogLevel(String packageName, final int level, String filePath) {
        // A null or empty package name falls back to the folder name "ZegoAVKit".
        if (packageName == null || packageName.isEmpty()) {
            packageName = "ZegoAVKit";
        }
        int nLevelTemp = level;
        // The config override wins over the caller's level whenever it differs from the 100
        // marker.
        if (mNLogLevelFromConfig != 100) {
            nLevelTemp = mNLogLevelFromConfig;
        }
        File directory = null;

        // With a path, logs go in filePath/packageName; otherwise they go in a packageName folder
        // under the external storage root. Missing directories are created with mkdirs.
        if (filePath != null && !filePath.isEmpty()) {
            directory = new File(filePath, packageName);
            if (!directory.exists()) {
                directory.mkdirs();
            }
        }
        else {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            }
            directory = new File(Environment.getExternalStorageDirectory(), packageName);
            if (!directory.exists()) {
                directory.mkdirs();
            }
        }

        // 日志在三个文件间轮转，每个文件最大 lLogFileMax 字节
        if (directory.exists()) {
            String strFileName = "";
            // First choice is ZegoAVLog1.txt: it is created if missing, and reused while it is
            // under 3,145,728 bytes.
            File logfileOne = new File(directory, "ZegoAVLog1.txt");
            if (!logfileOne.exists()) {
                try {
                    logfileOne.createNewFile();
                } catch (Exception e) {}
                if (logfileOne.exists()) {
                    strFileName = logfileOne.toString();
                }
            } else {
                if (logfileOne.length() < lLogFileMax) {
                    strFileName = logfileOne.toString();
                } else {
                    // Once file 1 is full, file 2 is used, whether it has just been created or is
                    // still under the limit. ZegoAVLog3.txt is deleted in both of these cases, so
                    // file 3 always starts empty when the rotation later reaches it.
                    File logfileTwo = new File(directory, "ZegoAVLog2.txt");
                    if (!logfileTwo.exists()) {
                        try {
                            logfileTwo.createNewFile();
                        } catch (Exception e) {}
                        if (logfileTwo.exists()) {
                            strFileName = logfileTwo.toString();
                        }
                        File logfileThree = new File(directory, "ZegoAVLog3.txt");
                        if (logfileThree.exists()) {
                            logfileThree.delete();
                        }
                    } else {
                        if (logfileTwo.length() < lLogFileMax) {
                            strFileName = logfileTwo.toString();
                            File logfileThree = new File(directory, "ZegoAVLog3.txt");
                            if (logfileThree.exists()) {
                                logfileThree.delete();
                            }
                        } else {
                            // Once files 1 and 2 are both full, file 3 is created or reused while
                            // it is under the limit.
                            File logfileThree = new File(directory, "ZegoAVLog3.txt");
                            if (!logfileThree.exists()) {
                                try {
                                    logfileThree.createNewFile();
                                } catch (Exception e) {}
                                if (logfileThree.exists()) {
                                    strFileName = logfileThree.toString();
                                }
                            } else {
                                if (logfileThree.length() < lLogFileMax) {
                                    strFileName = logfileThree.toString();
                                } else {
                                    // When all three files are full, files 1 and 2 are deleted and
                                    // file 1 is recreated empty; file 3 is kept and is only
                                    // deleted the next time file 2 is chosen.
                                    logfileOne.delete();
                                    logfileTwo.delete();
                                    try {
                                        logfileOne.createNewFile();
                                    } catch (Exception e) {}
                                    if (logfileOne.exists()) {
                                        strFileName = logfileOne.toString();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // An empty name means every attempted createNewFile failed (its exceptions are
            // ignored), so the native log settings are left as they were.
            if (!strFileName.isEmpty()) {
                _avKitJNI.setLogLevel(nLevelTemp, strFileName);
            }
        }
    }

    /**
     * Network types as the integer codes that getInChatRoom sends to the native side.
     */
    private enum NetType {
        NETTYPE_LINE(1), NETTYPE_WIFI(2), NETTYPE_2G(3), NETTYPE_3G(4),
        NETTYPE_4G(5), NETTYPE_UNKNOWN(32);

        int nCode = 0;

        NetType(int nCode) {
            this.nCode = nCode;
        }
    }

    /**
     * Classifies the active connection through ConnectivityManager, returning NETTYPE_UNKNOWN when
     * no context is set or when no network is connected or connecting.
     */
    private NetType GetNetType() {

        NetType type = NetType.NETTYPE_UNKNOWN;

        if (_context == null)
            return type;

        ConnectivityManager connectivityManager = (ConnectivityManager) _context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting())
            return type;

        switch (networkInfo.getType()) {
            // ConnectivityManager.TYPE_MOBILE
            case ConnectivityManager.TYPE_MOBILE: {
                // Mobile subtypes map to generations: LTE gives 4G (code 5); GPRS, EDGE, CDMA,
                // 1xRTT and iDen give 2G (code 3); the UMTS, EVDO, HSPA and eHRPD family gives 3G
                // (code 4); any other subtype is unknown (code 32).
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_LTE: // LTE 13
                        type = NetType.NETTYPE_4G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS: // GPRS 1
                    case TelephonyManager.NETWORK_TYPE_EDGE: // EDGE 2
                    case TelephonyManager.NETWORK_TYPE_CDMA: // CDMA 4
                    case TelephonyManager.NETWORK_TYPE_1xRTT: // 1xRTT 7
                    case TelephonyManager.NETWORK_TYPE_IDEN: // iDen 11
                        type = NetType.NETTYPE_2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS: // UMTS 3
                    case TelephonyManager.NETWORK_TYPE_EVDO_0: // EVDO_0 5
                    case TelephonyManager.NETWORK_TYPE_EVDO_A: // EVDO_A 6
                    case TelephonyManager.NETWORK_TYPE_HSDPA: // HSDPA 8
                    case TelephonyManager.NETWORK_TYPE_HSUPA: // HSUPA 9
                    case TelephonyManager.NETWORK_TYPE_HSPA: // HSPA 10
                    case TelephonyManager.NETWORK_TYPE_EVDO_B: // EVDO_B 12
                    case TelephonyManager.NETWORK_TYPE_EHRPD: // EHRPD 14
                    case TelephonyManager.NETWORK_TYPE_HSPAP: // HSPA+ 15
                        type = NetType.NETTYPE_3G;
                        break;
                    default:
                        type = NetType.NETTYPE_UNKNOWN;
                        break;
                }
                break;
            }
            // ConnectivityManager.TYPE_WIFI
            case ConnectivityManager.TYPE_WIFI: {
                type = NetType.NETTYPE_WIFI;
                break;
            }
            // Any connection type other than mobile or Wi-Fi is reported as unknown.
            default: {
                type = NetType.NETTYPE_UNKNOWN;
                break;
            }
        }
        return type;
    }
}
