/*
 * Holds publish video settings as enum choices for resolution, frame rate and bitrate, and expands
 * the resolution into pixel width and height whenever it is set. ZegoAVApi.setAVConfig reads the
 * frame-rate and bitrate codes together with this width and height.
 */
package com.zego.zegoavkit;

/**
 * SDK的视频帧相关配置信息类
 *
 * 需要初始化后设置
 */

public class ZegoAVConfig {
    public enum VideoResolution {
        /**
         * 分辨率--320x240
         */
        R_320x240(0),
        /**
         * 分辨率--352x288
         */
        R_352x288(1),
        /**
         * 分辨率--640x480
         */
        R_640x480(2),
        /**
         * 分辨率--960x540
         */
        R_960x540(3),
        /**
         * 分辨率--1280x720
         */
        R_1280x720(4),
        /**
         * 分辨率--1920x1080
         */
        R_1920x1080(5);

        int code = -1;
        VideoResolution(int code) {
            this.code = code;
        }
    }

    public enum VideoFPS {
        /**
         * 帧率--5
         */
        VeryLow(5),
        /**
         * 帧率--10
         */
        Low(10),
        /**
         * 帧率--15
         */
        Generic(15),
        /**
         * 帧率--20
         */
        High(20),
        /**
         * 帧率--25
         */
        VeryHigh(25),
        /**
         * 帧率--30
         */
        SuperHigh(30);

        /**
         * The code is the frame rate itself, forwarded unchanged to the native side.
         */
        int code = -1;
        VideoFPS(int code) {
            this.code = code;
        }
    }

    public enum VideoBitrate {
        /**
         * 码率--(200*1024)bps
         */
        VeryLow(200*1024),
        /**
         * 码率--(400*1024)bps
         */
        Low(400*1024),
        /**
         * 码率--(500*1024)bps
         */
        Generic(500*1024),
        /**
         * 码率--(800*1024)bps
         */
        High(800*1024),
        /**
         * 码率--(1000*1024)bps
         */
        VeryHigh(1000*1024),
        /**
         * 码率--(1200*1024)bps
         */
        SuperHigh(1200*1024);

        /**
         * The code is the bitrate in bits per second, e.g. Low = 400 * 1024 = 409,600.
         */
        int code = -1;
        VideoBitrate(int code) {
            this.code = code;
        }
    }

    private VideoResolution resolution;
    private VideoFPS fps;
    private VideoBitrate bitrate;
    private int videoWidth;
    private int videoHeight;

    /**
     * The resolution goes through setResolution so that width and height are filled in; the
     * defaults are 640x480, 15 fps and 512,000 bps.
     */
    public ZegoAVConfig() {
        setResolution(VideoResolution.R_640x480);
        fps = VideoFPS.Generic;
        bitrate = VideoBitrate.Generic;
    }

    /**
     * 取默认配置
     * @return 默认帧率，码率，分辨率
     */
    public ZegoAVConfig defaultConfig(){
        // Returns a new default object and leaves the receiver unchanged.
        ZegoAVConfig defaultConfig = new ZegoAVConfig();
        return defaultConfig;
    }

    /**
     * 设置分辨率
     * @param resolution 分辨率索引变量
     */
    public void setResolution(VideoResolution resolution) {
        this.resolution = resolution;
        // Width and height are derived from the enum here rather than stored separately by
        // callers, so they always match the last resolution set.
        switch (this.resolution) {
            case R_320x240:
                videoWidth = 320;
                videoHeight = 240;
                break;
            case R_352x288:
                videoWidth = 352;
                videoHeight = 288;
                break;
            case R_640x480:
                videoWidth = 640;
                videoHeight = 480;
                break;
            case R_960x540:
                videoWidth = 960;
                videoHeight = 540;
                break;
            case R_1280x720:
                videoWidth = 1280;
                videoHeight = 720;
                break;
            case R_1920x1080:
                videoWidth = 1920;
                videoHeight = 1080;
                break;
            default:
                break;
        }
    }

    /**
     * 取分辨率宽度
     * @return 分辨率宽度
     */
    public int getVideoWidth() { return videoWidth; }

    /**
     * 取分辨率高度
     * @return 分辨率高度
     */
    public int getVideoHeight() { return videoHeight; }

    /**
     * 设置帧率
     * @param fps 帧率
     */
    public void setFps(VideoFPS fps) {
        this.fps = fps;
    }

    /**
     * 获取帧率
     * @return 帧率
     */
    public VideoFPS getFps() { return fps; }

    /**
     * 设置码率
     * @param bitrate 码率
     */
    public void setBitrate(VideoBitrate bitrate) {
        this.bitrate = bitrate;
    }

    /**
     * 获取码率
     * @return 码率
     */
    public VideoBitrate getBitrate() { return bitrate; }
}
