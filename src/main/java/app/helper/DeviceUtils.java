/*
 * Collects identifiers and descriptions of the device and the app from Android system services,
 * Build fields and the package manager, and stores some of them in shared preferences.
 * getDeviceUuid tries three sources in turn: the Android ID, then the telephony device ID, then a
 * random UUID. It hashes the first two through uuidFromString. Package lookups go through
 * getPackageInfo2, which returns null instead of throwing, so getAppName, getVersionName and
 * getVersionCode each fall back to a default. recordDeviceInfo writes its values under fixed
 * preference keys through SharedPrefsHelper, so code that reads them must use the same key
 * strings.
 */
package app.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obsanix.lookme.model.bean.DeviceInfo;
import com.obsanix.lookme.utils.SharedPrefsHelper;

import com.obsanix.lookme.R;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Date;
import java.util.Enumeration;
import java.util.UUID;

public class DeviceUtils {

    /**
     * Returns a fresh random version 4 UUID in its 36-character hyphenated form, different on
     * every call.
     */
    public static String generateUuid() {
        UUID uuid = UUID.randomUUID();
        String strUuid = uuid.toString();
        return strUuid;
    }

    /**
     * The same source ID always maps to the same UUID, so the result stays stable across calls
     * while that ID stays the same. Only when both IDs are empty or rejected does it fall back to
     * a random UUID, which changes on every call.
     */
    public static UUID getDeviceUuid(Context context) {
        String androidId = getAndroidId(context);
        UUID uuid = null;
        // The Android ID is skipped when it is empty or equal to this one fixed value, and the
        // telephony device ID is tried next.
        if (!TextUtils.isEmpty(androidId) && !TextUtils.equals(androidId, "9774d56d682e549c")) {
            uuid = uuidFromString(androidId);
        }

        if (uuid == null) {
            String deviceId = getDeviceId2(context);
            if (!TextUtils.isEmpty(deviceId)) {
                uuid = uuidFromString(deviceId);
            }
        }

        if (uuid == null) {
            uuid = UUID.randomUUID();
        }

        return uuid;
    }

    /**
     * Builds a name-based version 3 (MD5) UUID from the string's UTF-8 bytes, so equal strings
     * give equal UUIDs. Returns null for null or empty input, and also if the charset name is
     * rejected.
     */
    public static UUID uuidFromString(String uuidAsString) {
        UUID uuid = null;
        if (!TextUtils.isEmpty(uuidAsString)) {
            try {
                uuid = UUID.nameUUIDFromBytes(uuidAsString.getBytes("utf8"));
            } catch (UnsupportedEncodingException e) {
                ;
            }
        }

        return uuid;
    }

    /**
     * Multiplies value by density, then by 102.04, then divides by 1000. For example, value 10 at
     * density 2 gives 20 × 102.04 / 1000 = 2.0408.
     */
    public static float computeScaledValue(float value, float density) {
        return (float) ((double) (density * value) * 102.04D / 1000.0D);
    }


    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), "android_id");
    }

    public static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Reads the telephony device ID directly; a null or empty result is treated as missing by
     * getDeviceUuid.
     */
    public static String getDeviceId2(Context context) {
        return getTelephonyManager(context).getDeviceId();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getCodename() {
        return Build.VERSION.CODENAME;
    }

    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    public static PackageManager getPackageManager2(Context context) {
        return context.getApplicationContext().getPackageManager();
    }

    /**
     * Returns null when the package manager does not know this app's own package name, so every
     * caller must check for null.
     */
    public static PackageInfo getPackageInfo2(Context context) {
        PackageInfo pi = null;

        try {
            PackageManager pm = getPackageManager2(context);
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            ;
        }

        return pi;
    }

    /**
     * Uses the package's applicationInfo.name when package info exists and that name is non-empty,
     * otherwise the app_name string resource.
     */
    public static String getAppName(Context context) {
        PackageInfo pinfo = getPackageInfo2(context);
        return pinfo != null && !TextUtils.isEmpty(pinfo.applicationInfo.name) ? pinfo.applicationInfo.name : context.getString(R.string.app_name);
    }

    /**
     * Returns the empty string, not null, when package info is missing.
     */
    public static String getVersionName(Context context) {
        String version = "";
        PackageInfo pinfo = getPackageInfo2(context);
        if (pinfo != null) {
            version = pinfo.versionName;
        }
        return version;
    }

    /**
     * Returns 0 when package info is missing.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        PackageInfo pinfo = getPackageInfo2(context);
        if (pinfo != null) {
            versionCode = pinfo.versionCode;
        }
        return versionCode;
    }

    /**
     * 还原字符串中的 unicode 转义序列以及 \\t、\\r、\\n、\\f 转义
     */
    public static String unescapeUnicode(String s) {
        int length = s.length();
        StringBuffer out = new StringBuffer(length);
        for (int i = 0; i < length; ) {
            char theChar = s.charAt(i++);
            if (theChar == '\\') {
                theChar = s.charAt(i++);
                if (theChar == 'u') {
                    // Read the xxxx
                    int value = 0;
                    for (int j = 0; j < 4; j++) {
                        theChar = s.charAt(i++);
                        switch (theChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                // Each hex digit shifts the running value left by four bits and
                                // adds the digit's value, so four digits cover 0 to 0xFFFF.
                                value = (value << 4) + theChar - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + theChar - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + theChar - 'A';
                                break;
                            default:
                                // Any non-hex character among the four digits stops the whole
                                // conversion.
                                throw new IllegalArgumentException(
                                        "Malformed   \\uxxxx   encoding.");
                        }
                    }
                    out.append((char) value);
                } else {
                    // Only t, r, n and f are translated. Any other escaped character, including a
                    // second backslash or a quote, is appended as itself, so backslash-x becomes
                    // x.
                    if (theChar == 't')
                        theChar = '\t';
                    else if (theChar == 'r')
                        theChar = '\r';
                    else if (theChar == 'n')
                        theChar = '\n';
                    else if (theChar == 'f')
                        theChar = '\f';
                    out.append(theChar);
                }
            } else {
                out.append(theChar);
            }
        }
        return out.toString();
    }

    /**
     * 读取 application 中配置的 meta-data 值
     */
    public static String getMetaData(Context context, String metaKey) {
        // Returns null when context is null, when the package is not found, or when the key is
        // absent from the meta-data bundle.
        String metaData = null;
        if (context != null) {
            try {
                PackageManager pm = context.getPackageManager();
                if (null != pm) {
                    ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (null != ai) {
                        metaData = ai.metaData.getString(metaKey);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return metaData;
    }

    /**
     * 获取本机IP
     */
    private static String getLocalIpAddress() {
        // Returns the first non-loopback address in interface enumeration order, which may be IPv4
        // or IPv6. Returns null if there is none or if listing the interfaces fails.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {

        }
        return null;
    }

    public static String getSubscriberId2(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Empty and null subscriber IDs both come back as null.
        String subscriberId = tm.getSubscriberId();
        if (subscriberId == null || "".equals(subscriberId)) {
            return null;
        } else {
            return subscriberId;
        }
    }

    public static int checkPermission(final Context context,String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        }

        // A null permission is rejected up front. Otherwise the check uses the process and user of
        // the current Binder call, which are this app's own outside a Binder transaction, and
        // returns PERMISSION_GRANTED or PERMISSION_DENIED.
        return context.checkPermission(permission, Binder.getCallingPid(), Binder.getCallingUid());
    }

    public static void reportDeviceInfo(Context context) {
        DeviceInfo userAppInfo = new DeviceInfo();
        // IMEI号
        userAppInfo.setDevicecode(getDeviceId2(context));
        // 应用名称
        userAppInfo.setAppname(getAppName(context));
        // 应用版本
        userAppInfo.setAppversion(getVersionName(context));
        // 手机品牌
        userAppInfo.setshbbrand(Build.BRAND);
        // 手机型号
        userAppInfo.setshbmodel(Build.MODEL);
        // 系统名称
        userAppInfo.setSystemname(getAppName(context));
        // 系统版本
        userAppInfo.setSystemversion(Build.VERSION.CODENAME);
        // 系统类型(android)
        userAppInfo.setSystemtype(1);
        // 渠道
        userAppInfo.setChannel(getMetaData(context, "UMENG_CHANNEL"));
        // 创建时间
        userAppInfo.setCreatetime(new Date());
    }

    /**
     * Every value is stored as a string. The "systemname" key gets the release string,
     * "systemversion" gets the SDK level as text, for example "23", and "imei" gets the subscriber
     * ID rather than the device ID.
     */
    public static void recordDeviceInfo(Context context) {
        // 保存 subscriber id
        SharedPrefsHelper.saveString("imei", getSubscriberId2(context));
        // IMEI号
        SharedPrefsHelper.saveString("devicecode", getDeviceId2(context));
        // 系统类型
        SharedPrefsHelper.saveString("systemtype", "android");
        // 手机品牌
        SharedPrefsHelper.saveString("shbbrand", Build.BRAND);
        // 手机型号
        SharedPrefsHelper.saveString("shbmodel", Build.MODEL);
        // 系统名称
        SharedPrefsHelper.saveString("systemname", Build.VERSION.RELEASE);
        // 系统版本号
        SharedPrefsHelper.saveString("systemversion", Build.VERSION.SDK_INT + "");
        // 应用版本
        SharedPrefsHelper.saveString("appversion", DeviceUtils.getVersionName(context));
        // 渠道
        SharedPrefsHelper.saveString("channel", DeviceUtils.getMetaData(context, "UMENG_CHANNEL"));
    }
}
