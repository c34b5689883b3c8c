package com.zego.zegoavkit;

import com.zego.zegoavkit.ZegoAVKitCommon.ZegoPlayListUpdateFlag;

import java.util.Map;

/**
 * 聊天室回调类
 *
 * 包含聊天室相关信息回调
 */
public class ZegoAVChatRoomCallback {

    /**
     * 登录聊天室的回调
     * @param error_code 错误码
     * @param max_room_number 聊天室最大人数
     * @param current_person_number 当前聊天室人数
     */
    public void onGetInChatRoom(int error_code, int max_room_number, int current_person_number) {
    }

    /**
     * 聊天室异常掉线回调
     * @param error_code 错误码
     */
    public void onChatRoomDisconnected(int error_code) {
    }

    /**
     * 被踢回调
     * @param reason 被踢原因
     * @param killer 踢人者信息
     */
    public void onKickOut(int reason, String killer) {
    }

    /**
     * 聊天室中用户更新回调
     * @param zegoUserAdds 新增用户信息
     * @param zegoUserMinuses 删除用户信息
     */
    public void onChatRoomUserUpdate(ZegoUser[] zegoUserAdds, ZegoUser[] zegoUserMinuses) {
    }

    /**
     * 返回所有聊天室中用户信息回调
     * @param zegoUsers 聊天室中用户信息
     */
    public void onChatRoomUserUpdateAll(ZegoUser[] zegoUsers) {
    }

    /**
     * 返回聊天室中广播的文本消息回调
     * @param zegoUser 广播发送者信息
     * @param error_code 错误码
     * @param message 文本消息
     */
    public void onReceiveBroadcastTextMsg(ZegoUser zegoUser, int error_code, String message) {
    }

    /**
     * 返回聊天室中广播的自定义消息回调
     * @param zegoUser 广播发送者信息
     * @param error_code 错误码
     * @param message 自定义消息，包括同步信息,SYNC_COUNT_0-7，包括二进制数据 CUSTOM_DATA
     */
    public void onReceiveBroadcastCustomMsg(ZegoUser zegoUser, int error_code, Map<String, Object> message) {
    }

    /**
     * 直播列表更新回调
     * @param zegoPlayListFlag 更新方式  1：增量 2：减量 3：全量
     * @param playListItem 更新的直播流信息
     */
    public void onPlayListUpdate(ZegoPlayListUpdateFlag zegoPlayListFlag,
                                 ZegoStreamInfo[] playListItem) {
    }
}
