// Stand-in for the UMeng share SDK's platform keys (com.umeng.socialize.PlatformConfig): keeps the app's keys.
package com.umeng.socialize;

public class PlatformConfig {

    static String weixinAppId;
    static String weixinAppSecret;
    static String sinaAppKey;
    static String sinaAppSecret;
    static String qqAppId;
    static String qqAppKey;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
        sinaAppKey = appKey;
        sinaAppSecret = appSecret;
    }

    public static void setQQZone(String appId, String appKey) {
        qqAppId = appId;
        qqAppKey = appKey;
    }
}
