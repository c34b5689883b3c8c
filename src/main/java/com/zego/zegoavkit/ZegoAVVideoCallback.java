package com.zego.zegoavkit;

import android.graphics.Bitmap;

/**
 * Every method is a no-op. Subclasses override only the events they handle.
 */
public class ZegoAVVideoCallback {

    /**
     * 推流成功后回调
     * @param reserved 业务层不用关心
     * @param errorCode 错误码
     */
    public void onPublishSucc(int reserved, int errorCode) { }

    /**
     * 停止推流后回调，可以判断是异常原因停止还是用户调用停止返回的通知
     * @param stopReason 停止推流的原因（TempErr === 1临时错误。NormalStop === 2用户自主停止推流）
     * @param reserved 业务层不用关心
     * @param errorCode 错误码
     */
    public void onPublishStop(int stopReason, int reserved, int errorCode) { }

    /**
     * 拉流成功后回调
     * @param streamID 流ID标识
     * @param reserved 业务层不用关心
     * @param errorCode 错误码
     */
    public void onPlaySucc(long streamID, int reserved, int errorCode) { }

    /**
     * 停止拉流后回调，可以判断是异常原因停止还是用户调用停止返回的通知
     * @param stopReason 拉流停止的原因（TempErr === 1临时错误。NormalStop === 2用户自主停止拉流）
     * @param streamID 流ID标识
     * @param reserved 业务层不用关心
     * @param errorCode 错误码
     */
    public void onPlayStop(int stopReason, long streamID, int reserved, int errorCode) { }

    /**
     * 拉流端在该房间的人数更新时候的回调
     * @param userCount 房间里面所有用户数量
     */
    public void onPlayerCountUpdate(int userCount) { }

    /**
     * 视频尺寸变化时的回调
     * @param streamID 流ID标识
     * @param videoWidth 视频宽度
     * @param videoHeight 视频高度
     */
    public void onVideoSizeChanged(long streamID, int videoWidth, int videoHeight) { }

    /**
     * 发送推流ExtraData到server回调函数
     * @param flag SDK内部标记数据，判断此回调对应的哪一次发送自定义数据
     * @param errorCode 错误信息
     * @param dataIndex 数据索引
     * @param key 数据key,与ZegoAVRoomInfo的customDataList里面的key值对应
     */
    public void onSetPublishExtraData(int flag, int errorCode, int dataIndex, String key) { }

    // take view snapshot
    public void onTakeRemoteViewSnapshot(Bitmap bmp, ZegoAVKitCommon.ZegoRemoteViewIndex index) { }

    /**
     * Remote snapshots may arrive with a null index when the engine reports an index other than 0
     * or 1.
     */
    public void onTakeLocalViewSnapshot(Bitmap bmp) { }

    /**
     * These stop reasons are not the raw native states. Native state 1 arrives as NormalStop (2),
     * and any state other than 0 or 1 arrives as TempErr (1).
     */
    public static final int TempErr = 1;
    public static final int NormalStop = 2;
}
