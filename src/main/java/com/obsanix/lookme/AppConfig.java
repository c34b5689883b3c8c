/*
 * Fixed build constants: the package name, a release build with debug off, a distribution channel
 * tag, and version code 1 named "1.0".
 */
package com.obsanix.lookme;

public final class AppConfig {
    /**
     * Application package name.
     */
    public static final String PACKAGE_NAME = "com.obsanix.lookme";

    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG_MODE = false;

    public static final String CHANNEL = "wandoujia";

    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
