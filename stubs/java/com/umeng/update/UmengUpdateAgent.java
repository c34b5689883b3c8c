// Stand-in for the UMeng update SDK's check (com.umeng.update.UmengUpdateAgent): every check finds no update and no dialog is shown.
package com.umeng.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    /** The status reported when no update is found. */
    public static final int NO_UPDATE = 1;

    private static boolean updateOnlyWifi = true;
    private static UmengUpdateListener updateListener;
    private static UmengDialogButtonListener dialogListener;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    /** Kept only: no update dialog is ever shown, so it is never called. */
    public static void setDialogListener(UmengDialogButtonListener listener) {
        dialogListener = listener;
    }

    /** Checks for an update unless it is limited to Wi-Fi and the device is not on Wi-Fi. */
    public static void update(Context context) {
        if (updateOnlyWifi && !onWifi(context)) {
            return;
        }
        reportNoUpdate();
    }

    /** Checks for an update on any network. */
    public static void forceUpdate(Context context) {
        reportNoUpdate();
    }

    private static boolean onWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The listener set when the answer arrives on the main thread is told. */
    private static void reportNoUpdate() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UmengUpdateListener listener = updateListener;
                if (listener != null) {
                    listener.onUpdateReturned(NO_UPDATE, null);
                }
            }
        });
    }
}
