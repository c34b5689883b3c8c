/*
 * Holds the app's custom push-message permission name inside a nested constants class.
 */
package com.obsanix.lookme;

public final class PermissionConfig {
    /**
     * Push notification
     **/
    public static final class PushPermission {
        public static final String JPUSH_MESSAGE_PERMISSION = "com.obsanix.lookme.permission.JPUSH_MESSAGE";
    }
}
