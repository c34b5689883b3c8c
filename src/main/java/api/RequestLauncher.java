/*
 * Thin launchers that each fire one LookMeApi call and route its reply to an Android Handler
 * through a response-handler object bound to the activity. MSG_SUCCESS and MSG_FAILURE are the
 * Message.what codes that ReturnCodeCallback posts to that handler.
 */
package api;

import android.app.Activity;
import android.os.Handler;

/**
 * 直接请求的发射器
 */
public class RequestLauncher {

    /**
     * Handlers compare Message.what against these constants, so changing a value changes what they
     * recognise.
     */
    public final static int MSG_SUCCESS = 2200;
    public final static int MSG_FAILURE = 1100;
    public final static int MSG_CODE_111 = 111;
    public final static int MSG_CODE_222 = 222;
    public final static int MSG_CODE_1101 = 1101;
    public final static int MSG_CODE_1102 = 1102;

    public static void launchGetGifts(Handler handler, Activity activity, String followID, String token) {
        LookMeApi.followBatch(new ReturnCodeCallback(handler, activity), token, followID);
    }

    public static void launchGetActivity(final Handler handler, Activity activity, String activityID, String json) {
        LookMeApi.getActivity(new ShareAppResponseHandler(handler, activity), activityID);
    }

    public static void launchBuyDiamond(final Handler handler, Activity activity, String packageId, String token) {
        LookMeApi.follow(new ResponseHandler(handler, activity), packageId, token);
    }
}
