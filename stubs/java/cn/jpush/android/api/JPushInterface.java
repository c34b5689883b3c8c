// Stand-in for the JPush Android client (cn.jpush.android.api.JPushInterface): keeps alias, tags and the stopped state in the app's preferences; pushes arrive as broadcasts with these actions.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String PREFS = "jpush";
    private static final String KEY_STOPPED = "stopped";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TAGS = "tags";

    private static boolean debugMode;
    private static int latestNotificationNumber;
    private static Set<Integer> pushDays;
    private static int pushStartTime;
    private static int pushDurationTime;
    private static int silenceStart;
    private static int silenceEnd;

    /**
     * Only stores the flag, and nothing in this stub reads it, whereas JPush turns on its own
     * debug logging.
     */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Nothing to start: the stand-in keeps no connection to a push server. */
    public static void init(Context context) {
    }

    /** Nothing to count: the stand-in keeps no usage statistics. */
    public static void onResume(Context context) {
    }

    /**
     * Empty here, while JPush records usage statistics at this point.
     */
    public static void onPause(Context context) {
    }

    /**
     * Only records the stopped flag that isPushStopped reads; JPush also stops its push service,
     * but this stub delivers no pushes either way.
     */
    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    /**
     * Keeps the alias and the tags (null leaves the kept value as it is) and reports result 0 with
     * them to the callback on the main thread.
     */
    public static void setAliasAndTags(Context context, final String alias, Set<String> tags,
            final TagAliasCallback callback) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (alias != null) {
            editor.putString(KEY_ALIAS, alias);
        }
        if (tags != null) {
            editor.putStringSet(KEY_TAGS, new LinkedHashSet<String>(tags));
        }
        editor.apply();
        final Set<String> resultTags = tags == null ? null : new LinkedHashSet<String>(tags);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.gotResult(0, alias, resultTags);
                }
            }
        });
    }

    /** For tests: the alias kept by setAliasAndTags, or null when none was set. */
    public static String getAlias(Context context) {
        return prefs(context).getString(KEY_ALIAS, null);
    }

    /** For tests: the tags kept by setAliasAndTags (empty when none were set). */
    public static Set<String> getTags(Context context) {
        Set<String> tags = prefs(context).getStringSet(KEY_TAGS, null);
        return tags == null ? Collections.<String>emptySet() : Collections.unmodifiableSet(new LinkedHashSet<String>(tags));
    }

    /** The stand-in shows no notifications of its own, so there is none to clear. */
    public static void clearAllNotifications(Context context) {
    }

    /**
     * Empty here, while JPush removes the shown notification with this ID.
     */
    public static void clearNotificationById(Context context, int notificationId) {
    }

    /** Kept only: the stand-in shows no notifications to limit. */
    public static void setLatestNotificationNumber(Context context, int maxNum) {
        latestNotificationNumber = maxNum;
    }

    /** Kept only: the stand-in delivers no pushes to schedule. */
    public static void setPushTime(Context context, Set<Integer> weekDays, int startTime, int durationTime) {
        pushDays = weekDays;
        pushStartTime = startTime;
        pushDurationTime = durationTime;
    }

    /** Kept only: the stand-in makes no notification sound to silence. */
    public static void setSilenceTime(Context context, int startHour, int startMinute, int endHour, int endMinute) {
        silenceStart = startHour * 60 + startMinute;
        silenceEnd = endHour * 60 + endMinute;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
