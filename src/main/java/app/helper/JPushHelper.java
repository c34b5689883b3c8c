/*
 * Wraps the JPush SDK's static calls for this app: starting the service, stopping and resuming
 * push, clearing notifications, limiting and scheduling them, and binding an alias and tags to
 * this device. setAlias builds the tag string from the channel meta-data and the version code,
 * then hands it to setAliasAndTags with the shared tagAliasCallback, which logs the SDK's reply.
 * stopPush and resumePush first ask isPushStopped, so each calls the SDK only when the state would
 * change.
 */
package app.helper;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.obsanix.lookme.utils.LogUtils;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushHelper {
    private static final String logTag = "JpushTools";
    /**
     * Shared by every setAlias call. It is public and non-final, so replacing it changes where all
     * later results go.
     */
    public static TagAliasCallback tagAliasCallback = new TagAliasResultCallback();

    /**
     * 以账号为别名、渠道和版本号为标签进行设置
     */
    public static void setAlias(Context context,String account) {
        // Nothing is sent while push is stopped or when the account is empty. The tag string looks
        // like "<channel>,<versionCode>", for example "web,12", or "null,12" when the channel
        // meta-data is absent.
        if (isPushStopped(context) == false) {
            if (!TextUtils.isEmpty(account)) {
                String tag = DeviceUtils.getMetaData(context, "UMENG_CHANNEL") + "," + DeviceUtils.getVersionCode(context);
                setAliasAndTags(context,account, tag, tagAliasCallback);
            }
        }
    }

    /**
     * 设置tag和alias
     */
    public static void setAliasAndTags(Context context,String alias, String tags, TagAliasCallback callback) {
        // Only an alias that StringUtils reports as empty or numeric passes; anything else returns
        // after a log line.
        boolean isAliasValid = (StringUtils.isEmpty(alias) || StringUtils.isNumeric(alias));
        if (!isAliasValid) {
            LogUtils.debug("isValidTagAndAlias, 格式不对");
            return;
        }
        LogUtils.debug("tag:" + tags);
        LinkedHashSet<String> tagSet = new LinkedHashSet<String>();
        if (!StringUtils.isEmpty(tags)) {
            // A non-empty tag string needs a second comma-separated part, which is checked for
            // digits. A failed check only logs; all parts are still added in order, and the set
            // drops duplicates.
            String tagTemp = tags.split(",")[1];
            if (!StringUtils.isNumeric(tagTemp)) {
                LogUtils.debug("tag格式不对");
            }
            for (String tagItem : tags.split(",")) {
                tagSet.add(tagItem);
            }
        }

        // 别名为 "0" 时不设置
        if (StringUtils.isEmpty(alias) || !alias.equals("0")) {
            JPushInterface.setAliasAndTags(context, alias, tagSet, callback);
        }

    }

    /**
     * 初始化
     */
    public static void init(Context context) {
        JPushInterface.init(context);
    }

    /**
     * 停止推送
     */
    public static void stopPush(Context context) {
        if (!isPushStopped(context)) {
            JPushInterface.stopPush(context);
        }
    }

    /**
     * 恢复推送。
     */
    public static void resumePush(Context context) {
        if (isPushStopped(context)) {
            JPushInterface.resumePush(context);
        }
    }

    /**
     * 获取当前推送的状态。
     */
    public static boolean isPushStopped(Context context) {
        return JPushInterface.isPushStopped(context);
    }

    /**
     * 清除通知栏上所有的 Notification
     */
    public static void clearAllNotifications(Context context) {
        JPushInterface.clearAllNotifications(context);
    }

    /**
     * 按 notifyId 清除一个 Notification
     */
    public static void clearNotification(Context context, int notifyId) {
        JPushInterface.clearNotificationById(context, notifyId);
    }

    /**
     * 设置最大通知数
     */
    public static void setLatestNotificationNumber(Context context, int maxNum) {
        JPushInterface.setLatestNotificationNumber(context, maxNum);
    }

    /**
     * 设置推送时段
     */
    public static void setPushTime(Context currentActivity, Set<Integer> repeatTime, int startTime, int durationTime) {
        JPushInterface.setPushTime(currentActivity, repeatTime, startTime, durationTime);
    }

    /**
     * 设置静默时间
     */
    public static void setSilenceTime(Context currentActivity, int StartHour, int StartMinute, int EndHour, int EndMinute) {
        JPushInterface.setSilenceTime(currentActivity, StartHour, StartMinute, EndHour, EndMinute);
    }
}
