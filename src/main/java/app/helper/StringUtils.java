/*
 * Input checks for the forms, each a null-safe match against a precompiled pattern, plus a network
 * check and an exit that closes every screen.
 */
package app.helper;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.utils.ActivityStack;

import java.util.regex.Pattern;

/**
 * Text checks used by the forms, and a few app-wide helpers.
 */
public class StringUtils {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /** Passwords: 6 to 16 letters or digits. */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    /** SMS codes: 5 digits. */
    private static final Pattern CODE = Pattern.compile("^\\d{5}$");
    /**
     * Matches one or more digits and nothing else, with no sign or decimal point, so "-1" and
     * "1.5" both fail.
     */
    private static final Pattern NUMERIC = Pattern.compile("^\\d+$");
    /**
     * Matches one CJK unified ideograph from the basic block. containsChinese uses find, so a
     * single such character anywhere in the text is enough.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** Empty or only whitespace. */
    public static boolean isBlank(String text) {
        // trim removes only characters up to U+0020, so a string made of full-width spaces does
        // not count as blank.
        return text == null || text.trim().length() == 0;
    }

    public static boolean isNumeric(String text) {
        return text != null && NUMERIC.matcher(text).matches();
    }

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isValidPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isValidCode(String code) {
        return code != null && CODE.matcher(code).matches();
    }

    public static boolean containsChinese(String text) {
        return text != null && CHINESE.matcher(text).find();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Leaves the app: every open screen is finished. */
    public static void exitApp(Activity activity) {
        // Both activity registries are cleared before the calling screen finishes itself.
        ActivityStack.getInstance().finishAll();
        LMApplication.finishAllActivities();
        activity.finish();
    }
}
