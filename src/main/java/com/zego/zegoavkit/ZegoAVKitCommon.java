/*
 * Groups the enums used by ZegoAVApi and the callbacks, each carrying an integer code. ZegoAVApi
 * converts four of them to their code before native calls, while ZegoPlayListUpdateFlag arrives as
 * a parameter of the chat room play-list callback.
 */
package com.zego.zegoavkit;

/**
 * 视频SDK部分接口使用的枚举，在此类中集中定义
 *
 */
public class ZegoAVKitCommon {

    /**
     * Tells a play-list update whether its items were added (1), removed (2) or replace the whole
     * list (3), with 0 for an error.
     */
    public enum ZegoPlayListUpdateFlag {
        /**
         * Show列表更新出错
         */
        Error(0),
        /**
         * Show列表更新-新增
         */
        Add(1),
        /**
         * Show列表更新-删除
         */
        Remove(2),
        /**
         * Show列表更新-全部
         */
        UpdateAll(3);
        int code = -1;
        ZegoPlayListUpdateFlag(int code) {
            this.code = code;
        }
    }

    /**
     * Its code is the first argument of setPublishExtraData and selects whether the byte data or
     * the file name applies.
     */
    public enum ZegoCustomDataType {
        /**
         * 自定义数据类型--数据
         */
        Data(1),
        /**
         * 自定义数据类型--文件
         */
        File(2);
        int code = -1;
        ZegoCustomDataType(int code) {
            this.code = code;
        }
    }

    /**
     * Its code is the rotation in degrees, forwarded unchanged by setCaptureRotation.
     */
    public enum ZegoCameraCaptureRotation {
        /**
         * 摄像头--旋转0
         */
        Rotate_0(0),
        /**
         * 摄像头--旋转90度
         */
        Rotate_90(90),
        /**
         * 摄像头--旋转180度
         */
        Rotate_180(180),
        /**
         * 摄像头--旋转270
         */
        Rotate_270(270);
        int code = -1;
        ZegoCameraCaptureRotation(int code) {
            this.code = code;
        }
    }

    /**
     * Code 0 or 1 selects which of the two remote views a call affects.
     */
    public enum ZegoRemoteViewIndex {
        /**
         * 主远端VIEW INDEX
         */
        First(0),
        /**
         * 副远端VIEW INDEX
         */
        Second(1);
        int code = -1;
        ZegoRemoteViewIndex(int code) {
            this.code = code;
        }
    }

    /**
     * 视频显示模式
     */
    public enum ZegoVideoViewMode {
        /**
         * 视频缩放模式，画面保持原始比例，可能有黑边
         */
        ScaleAspectFit(0),
        /**
         * 视频缩放模式，画面填满屏幕，画面可能被裁剪
         */
        ScaleAspectFill(1),
        /**
         * 视频缩放模式，画面填充满屏幕，画面比例发生变形
         */
        ScaleToFill(2);
        int code = 0;
        ZegoVideoViewMode(int code) {
            this.code = code;
        }
    }
}
