// Stand-in for the UMeng share SDK's sign-in API (com.umeng.socialize.UMShareAPI): no platform app is installed until a test installs one with its account.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UMShareAPI {

    /** The action codes passed to UMAuthListener. */
    static final int ACTION_AUTHORIZE = 0;
    static final int ACTION_DELETE = 1;
    static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Context appContext;
    private final Map<SHARE_MEDIA, Map<String, String>> installed = new EnumMap<SHARE_MEDIA, Map<String, String>>(SHARE_MEDIA.class);
    private final Set<SHARE_MEDIA> authorized = EnumSet.noneOf(SHARE_MEDIA.class);
    final List<ShareAction> shares = new ArrayList<ShareAction>();

    private UMShareAPI(Context appContext) {
        this.appContext = appContext;
    }

    /** One instance per application: a new application (a new process) starts with no state. */
    public static synchronized UMShareAPI get(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new UMShareAPI(appContext);
        }
        return instance;
    }

    /**
     * For tests: installs the platform's app, whose sign-in returns the given account (the keys
     * the app reads, e.g. uid, access_token, openid, nickname). A null account uninstalls it.
     */
    public static synchronized void installPlatform(SHARE_MEDIA platform, Map<String, String> account) {
        UMShareAPI api = current();
        if (account == null) {
            api.installed.remove(platform);
            api.authorized.remove(platform);
        } else {
            api.installed.put(platform, new HashMap<String, String>(account));
        }
    }

    /** For tests: the shares made so far, oldest first. */
    public static synchronized List<ShareAction> getRecordedShares() {
        return Collections.unmodifiableList(new ArrayList<ShareAction>(current().shares));
    }

    private static UMShareAPI current() {
        if (instance == null) {
            throw new IllegalStateException("UMShareAPI.get(Context) has not been called");
        }
        return instance;
    }

    /**
     * Only checks the map that installPlatform fills, unlike the real SDK, which asks the device
     * whether the platform's client app is installed.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return installed.containsKey(platform);
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return authorized.contains(platform);
    }

    /** Signs in on the platform's app: answers the account, or an error when it is not installed. */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        // No platform app is opened here: the account given to installPlatform is answered at
        // once, while the real SDK launches the platform's sign-in and answers after it returns
        // through onActivityResult.
        Map<String, String> account = installed.get(platform);
        if (account != null) {
            authorized.add(platform);
        }
        answer(platform, ACTION_AUTHORIZE, account, listener);
    }

    /** Answers the signed-in account's profile, or an error when the platform is not installed. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        // Answers the installed account map itself as the profile and makes no request to the
        // platform, unlike the real SDK, which fetches the user's profile from it.
        answer(platform, ACTION_GET_PROFILE, installed.get(platform), listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        authorized.remove(platform);
        answer(platform, ACTION_DELETE, new HashMap<String, String>(), listener);
    }

    /** The answers are posted directly, so no platform activity result is awaited. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void answer(final SHARE_MEDIA platform, final int action, Map<String, String> data,
            final UMAuthListener listener) {
        final Map<String, String> result = data == null ? null : new HashMap<String, String>(data);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (result != null) {
                    listener.onComplete(platform, action, result);
                } else {
                    listener.onError(platform, action, new IllegalStateException(platform + " app is not installed"));
                }
            }
        });
    }
}
