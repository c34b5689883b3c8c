/*
 * Checks camera and contacts permissions by asking the PackageManager about a fixed package name
 * rather than context.getPackageName(). The two check methods log the outcome through CLog.e
 * either way. When the permission is missing, they show a short toast asking the user to enable it
 * and return false.
 */
package app.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import in.srain.cube.util.CLog;

public class PermissionUtils {
  /**
   * Checks the fixed package name "com.obsanix.lookme", not the caller's package; no toast is
   * shown here.
   */
  public static boolean hasContactsPermission(Context context) {
    PackageManager pm = context.getPackageManager();
    boolean permission = (pm.checkPermission(
        "android.permission.READ_CONTACTS",
        "com.obsanix.lookme") == PackageManager.PERMISSION_GRANTED);
    return permission == true;
  }

  /**
   * 检查相机权限，没有时提示用户开启
   */
  public static boolean checkCameraPermission(Context context) {
    PackageManager pkgManager = context.getPackageManager();

    // Any result other than PERMISSION_GRANTED, including an unknown package, counts as missing.
    boolean cameraPermission =
        pkgManager.checkPermission("android.permission.CAMERA", "com.obsanix.lookme")
            == PackageManager.PERMISSION_GRANTED;

    if (cameraPermission) {
      CLog.e("含有权限", "含有权限");
    } else {
      CLog.e("不含权限", "不含权限");
      Toast.makeText(context, "请在手机权限管理中开启LookMe的相机访问权限", Toast.LENGTH_SHORT).show();
      return false;
    }
    return true;
  }

  /**
   * 检查读取联系人权限，没有时提示用户开启
   */
  public static boolean checkContactsPermission(Context context) {
    PackageManager pkgManager = context.getPackageManager();

    // Same rule as the camera check: only PERMISSION_GRANTED returns true.
    boolean contactsPermission =
        pkgManager.checkPermission("android.permission.READ_CONTACTS", "com.obsanix.lookme")
            == PackageManager.PERMISSION_GRANTED;

    if (contactsPermission) {
      CLog.e("含有权限", "含有权限");
    } else {
      CLog.e("不含权限", "不含权限");
      Toast.makeText(context, "请在手机权限管理中开启LookMe的读取联系人权限", Toast.LENGTH_SHORT).show();
      return false;
    }
    return true;
  }
}
