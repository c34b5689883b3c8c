/*
 * Base class with empty show-list and replay-list handlers; subclasses override whichever they
 * need.
 */
package com.zego.zegoavkit;

public class ZegoAVShowListCallback {
    public void onGetShowList(int error, int totalCount, int startIndex, ZegoAVRoomInfo[] roomInfo) {

    }

    public void onGetReplayList(int error, int totalCount, int startIndex, ZegoAVRoomInfo[] roomInfo) {

    }
}
