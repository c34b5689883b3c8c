/*
 * Collects one room's data piece by piece: up to three streams, replay details matched to those
 * streams by ID, integer counters keyed by type, and a fixed-size array of custom data entries.
 * Streams are held in a three-slot array until getStreamInfoList turns them into a list.
 */
package com.zego.zegoavkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ZegoAVRoomInfo {

    public void addStreamInfo(long streamID, String streamTitle,
                              String userID, String userName, String screenShortUrl) {
        ZegoStreamInfo streamInfo = new ZegoStreamInfo();
        streamInfo.streamID = streamID;
        streamInfo.streamTitle = streamTitle;
        streamInfo.userID = userID;
        streamInfo.userName = userName;
        streamInfo.screenShotUrl = screenShortUrl;
        // Caps the buffer at MaxStreamCount. With three streams stored, streamCount is 3, the test
        // fails, and a fourth stream is dropped without notice.
        if (streamCount <= MaxStreamCount-1) {
            streamInfoList2[streamCount] = streamInfo;
            streamCount += 1;
        }
    }
	
    public ArrayList<ZegoStreamInfo> getStreamInfoList() {
        // The list is built once from the buffer and then cached, so streams added after the first
        // call do not appear in it.
        if (streamInfoList == null) {
            streamInfoList = new ArrayList<>();
            for (int i=0;i<streamCount;i++) {
                streamInfoList.add(streamInfoList2[i]);
            }
        }
        return streamInfoList;
    }

    public void addStreamReplayInfo(long streamID, int beginTime, int endTime, String[] urlList) {
        int count = streamCount;
        // Only the first stored stream with a matching ID gets the replay, and an unknown ID
        // changes nothing. The URL array is copied, so later changes to the caller's array do not
        // show here.
        for (int i=0;i<count;i++) {
            ZegoStreamInfo streamInfo = streamInfoList2[i];
            if (streamInfo.streamID == streamID) {
                streamInfo.replayInfo = new ReplayInfo();
                streamInfo.replayInfo.beginTime = beginTime;
                streamInfo.replayInfo.endTime = endTime;
                streamInfo.replayInfo.urlList = new String[urlList.length];
                System.arraycopy(urlList, 0, streamInfo.replayInfo.urlList, 0, urlList.length);
                break;
            }
        }
    }

    public void addCustomCounter(int key, int value) {
        // A repeated key overwrites the earlier value; the getter below returns this same map, not
        // a copy.
        customCounterList.put(key, value);
    }

    public Map<Integer, Integer>getCustomCounterList() { return customCounterList; }

    public void setCustomDataSize(int size) {
        // Replaces any earlier array and discards entries already added; addCustomData ignores
        // every call until this has run.
        customDataList = new CustomData[size];
    }
    public void addCustomData(int type, String key, byte[] data, int idx) {
        if (customDataList != null && idx < customDataList.length) {
            CustomData cd = new CustomData();
            cd.type = type;
            cd.key = key;
            cd.data = data;
            customDataList[idx] = cd;
        }
    }
    public CustomData[] getCustomDataList() {return customDataList;}

    public int zegoId;
    public int zegoToken;
    public int createdTime;
    private ArrayList<ZegoStreamInfo> streamInfoList = null;
    private Map<Integer, Integer> customCounterList = null;

    public CustomData[] customDataList = null;

    public class CustomData {
        public int type;
        public String key;
        public byte[] data;
    }

    private final int MaxStreamCount = 3;
    private ZegoStreamInfo[] streamInfoList2 = new ZegoStreamInfo[MaxStreamCount];
    private int streamCount;

    public ZegoAVRoomInfo() {
        customCounterList = new HashMap<>();

        streamCount = 0;
    }
}
