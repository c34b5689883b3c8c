// Stand-in for the UMeng update SDK's check (com.umeng.update.UmengUpdateAgent): the update service holds the latest
// published version (none until a test's own call publishes one); a check compares it with the installed version code,
// reports the status to the listener and offers a newer version in a plain dialog, as the SDK does on its own.
package com.umeng.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    /** The status reported when a newer version is found. */
    public static final int UPDATE = 0;
    /** The status reported when no update is found. */
    public static final int NO_UPDATE = 1;

    private static boolean updateOnlyWifi = true;
    private static UmengUpdateListener updateListener;
    private static UmengDialogButtonListener dialogListener;
    /** The published version and the application (the install) it is offered to. */
    private static UpdateResponse latest;
    private static Context latestFor;
    private static AlertDialog offer;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    /** The offer dialog's buttons report their index to it: 0 update now, 1 not now. */
    public static void setDialogListener(UmengDialogButtonListener listener) {
        dialogListener = listener;
    }

    /** For tests: the update service publishes a version for the application of the context. */
    public static synchronized void publish(Context context, int versionCode, String version, String updateLog) {
        latest = new UpdateResponse(versionCode, version, updateLog);
        latestFor = context.getApplicationContext();
    }

    /** Checks for an update unless it is limited to Wi-Fi and the device is not on Wi-Fi. */
    public static void update(Context context) {
        // Off Wi-Fi this returns without telling the listener, unlike the real SDK, which reports
        // a no-Wi-Fi status to it.
        if (updateOnlyWifi && !onWifi(context)) {
            return;
        }
        check(context);
    }

    /** Checks for an update on any network. */
    public static void forceUpdate(Context context) {
        check(context);
    }

    private static boolean onWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The answer arrives on the main thread; the listener set by then is told. */
    private static void check(final Context context) {
        // The version comes from publish and is held in memory, so no network request is made,
        // unlike the real SDK, which asks its update server.
        final UpdateResponse found = newerThanInstalled(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UmengUpdateListener listener = updateListener;
                if (listener != null) {
                    listener.onUpdateReturned(found == null ? NO_UPDATE : UPDATE, found);
                }
                if (found != null) {
                    showOffer(context, found);
                }
            }
        });
    }

    private static synchronized UpdateResponse newerThanInstalled(Context context) {
        if (latest == null || latestFor != context.getApplicationContext()) {
            return null;
        }
        try {
            int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            return latest.versionCode > installed ? latest : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** One offer at a time, on a screen that is still open. */
    private static void showOffer(Context context, UpdateResponse found) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing() || (offer != null && offer.isShowing())) {
            return;
        }
        DialogInterface.OnClickListener buttons = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UmengDialogButtonListener listener = dialogListener;
                if (listener != null) {
                    listener.onClick(which == DialogInterface.BUTTON_POSITIVE ? 0 : 1);
                }
            }
        };
        // A plain two-button AlertDialog replaces the SDK's own update dialog, and a click here
        // only reports to the dialog listener, while the real dialog starts downloading the new
        // package on update.
        offer = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + found.version)
                .setMessage(found.updateLog)
                .setPositiveButton("立即更新", buttons)
                .setNegativeButton("以后再说", buttons)
                .create();
        offer.show();
    }
}
