/*
 * Static helpers that report facts about the installed app and the device: manifest meta-data,
 * version, label, screen size, device and Wi-Fi identifiers, and parsing of resolution strings
 * shaped like prefix!WxH. Several lookups store their first non-empty answer in static fields, so
 * later calls skip the package, window or Wi-Fi manager for the rest of the process. Failures are
 * mostly caught inside each method, which then returns its own fallback value instead of throwing.
 */
package com.obsanix.lookme.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.obsanix.lookme.application.LMApplication;

import java.util.List;
import java.util.Properties;

import in.srain.cube.util.CLog;

public class AppInfoUtils {

	private static final String TAG = AppInfoUtils.class.getSimpleName();

	/**
	 * Cached channel meta-data value; null until getChannel first reads it.
	 */
	private static String channelName;

	/**
	 * Empty means not yet loaded; TextUtils.isEmpty is the test, so an empty stored value is
	 * fetched again on the next call.
	 */
	private static String versionName = "";

	private static String versionCode = "";

	/**
	 * the dimension of the screen, has the form
	 * "width*height".
	 */
	private static String screenSize;

	/**
	 * Stays null until getMacAddress2 finishes a lookup; set to empty when the platform reports no
	 * address, which triggers another lookup on the next call.
	 */
	private static String macAddress;

	/**
	 * Only when result is true does the outcome come back to activity's onActivityResult tagged
	 * with requestCode; otherwise requestCode is ignored.
	 */
	public static void startActivity(Activity activity, Intent intent, boolean result, int requestCode) {
		if (result) {
			activity.startActivityForResult(intent, requestCode);
		} else {
			activity.startActivity(intent);
		}
	}

	/**
	 * Indicates whether the specified intent can be used. This
	 * method queries the package manager for installed activities that can
	 * respond to the intent. If no suitable activity is
	 * found, this method returns false.
	 * 
	 * @param context
	 *            The application's environment.
	 * @param intent
	 *            The Intent to check for availability.
	 * 
	 * @return True if the Intent can be sent and
	 *         responded to, false otherwise.
	 */
	public static boolean canHandleIntent(Context context, Intent intent) {
		final PackageManager packageManager = context.getPackageManager();
		// Flags 0 omit MATCH_DEFAULT_ONLY, so activities without the default category also count
		// as handlers.
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				0);
		return list.size() > 0;
	}

	public static String getApplicationMetaData(Context context, String name) {
		Object metaData = null;
		ApplicationInfo appInfo = null;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// If the manifest declares no meta-data at all, appInfo.metaData is null and this line
			// throws; the catch logs it and the method returns null, as for a missing key.
			metaData = appInfo.metaData.get(name);
		} catch (Exception e) {
			CLog.e(TAG, "getApplicationMetaData e[" + e +"]");
			e.printStackTrace();
		}
		
		// Non-string values come back through toString, e.g. an integer 5 becomes "5".
		return metaData == null ? null : metaData.toString();
	}

	public static String getChannel(Context context) {
		String channel = null;
		try {
			// A null or empty cached channel is looked up again, so a missing entry costs a
			// package-manager query on every call.
			if (TextUtils.isEmpty(channelName)) {
				channelName = getApplicationMetaData(context, "UMENG_CHANNEL");
			}
			channel = channelName;
		} catch (Exception ex) {
		}
		return channel;
	}

	public static String getVersionName(Context context) {
		String name = "";
		try {
			if (TextUtils.isEmpty(versionName)) {
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				versionName = packageInfo.versionName;
			}
			name = versionName;
		} catch (Exception ex) {
			versionName = "";
		}
		return name;
	}

	public static String getVersionCode(Context context) {
		// "0" is what callers get if the package lookup throws.
		String code = "0";

		try {
			if (TextUtils.isEmpty(versionCode)) {
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				versionCode = String.valueOf(packageInfo.versionCode);
			}

			code = versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			versionName = "";
		}

		return code;
	}

	public static String getDeviceModel() {
		final Build build = new Build();
		return Build.MODEL;
	}

	public static String getBuildModel() {
		return Build.MODEL;
	}

	public static String getOsRelease() {
		return Build.VERSION.RELEASE;
	}

	public static String getSdkVersion() {
		return Build.VERSION.SDK;
	}

	public static String getScreenSize(Context context) {
		try {
			if (TextUtils.isEmpty(screenSize)) {
				final WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				final DisplayMetrics dm = new DisplayMetrics();
				manager.getDefaultDisplay().getMetrics(dm);
				// Stored as width*height in pixels, e.g. a 1080 by 1920 display gives "1080*1920".
				screenSize = dm.widthPixels + "*" + dm.heightPixels;
			}
		} catch (Exception ex) {
			// On failure the cache is left empty, so the next call retries, and empty is returned
			// now.
			screenSize = "";
		}

		return screenSize;
	}

	public static String getDeviceId3(Context context) {
		String id = "";
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Appending "" turns a null id into the text "null" instead of returning null.
		id = tm.getDeviceId() + "";
		return id;
	}

	public static String getAppLabel(Context context) {
		// "0" is the fallback if the label lookup throws.
		String str = "0";
		try {
			str = String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	public static String getMacAddress2(Context context) {
		try {
			if (TextUtils.isEmpty(macAddress)) {
				final WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				final WifiInfo info = wifi.getConnectionInfo();
				String addr = info.getMacAddress();
				// Both a real null and the literal text null are normalised to empty.
				if (addr == null || addr.equalsIgnoreCase("null")) {
					addr = "";
				}

				macAddress = addr;
			}
		} catch (Exception e) {
		}
		// Null is returned if the lookup threw before any value was cached.
		return macAddress;
	}

	/**
	 * Reads the named properties file from the app's assets on every call, with no caching; a
	 * missing file or key gives empty.
	 */
	public static String getBazaarProperty(String name) {
		String value = "";
		Properties pro = new Properties();
		try {
			pro.load(LMApplication.getInstance().getAssets().open("bazaarstar.properties"));
			if (pro != null && pro.containsKey(name)) {
				value = pro.get(name).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Same lookup as getBazaarProperty, but reads starshow.properties through the caller's
	 * context.
	 */
	public static String getStarshowProperty(Context context, String name) {
		String value = "";
		Properties pro = new Properties();
		try {
			AssetManager assets = context.getAssets();
			pro.load(assets.open("starshow.properties"));
			if (pro != null && pro.containsKey(name)) {
				value = pro.get(name).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public static boolean isHoneycombOrLater() {
		if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
			return true;
		}
		return false;
	}

	public static boolean isLargeScreen(final Context context) {
		// Masks out the size bits of screenLayout; XLARGE has a higher constant than LARGE, so
		// both pass.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Determines whether the device should be considered a tablet.
	 * 
	 * @param context
	 *            The {@link Context} to use for checking the API version and
	 *            screen size.
	 * 
	 * @return True if the device is a tablet or false otherwise.
	 */
	public static boolean isTablet(final Context context) {
		// Short-circuits, so pre-Honeycomb devices never query the configuration.
		return isHoneycombOrLater() && isLargeScreen(context);
	}

	public static int[] parseResolution(String resolution) {
		try {
			// keep only the part after "!"
			String prestring = resolution.substring(resolution.indexOf("!")
					+ 1);

			// With no "!" indexOf gives -1 and substring(0) keeps the whole string; e.g.
			// "hd!1280x720" gives {1280, 720} and "640x480" gives {640, 480}.
			String[] values = prestring.split("x");
			return new int[]{Integer.valueOf(values[0]), Integer.valueOf(values[1])};
		} catch (Exception e) {
			// Any parse failure, including null input or a missing "x", yields {1, 0}.
			return new int[]{1, 0};
		}
	}

	// width/height ratio
	public static float getAspectRatio(String preresolution, int width, int height) {
		String presolution = null;

		// A size after "!" wins over width and height, e.g. "p!16x9" gives 16/9, about 1.78,
		// whatever sizes are passed.
		if (!TextUtils.isEmpty(preresolution)
				&& preresolution.indexOf("!") != -1
				&& preresolution.indexOf("!") != preresolution.length()) {
			presolution = preresolution.substring(preresolution
					.indexOf("!") + 1);
			if (!TextUtils.isEmpty(presolution)) {
				String[] presize = presolution.split("x");
				return Float.valueOf(presize[0])
						/ Float.valueOf(presize[1]);
			}
		}

		// With height 0 the float division yields Infinity, or NaN for 0/0, instead of throwing.
		return (float) width / height;
	}
}
