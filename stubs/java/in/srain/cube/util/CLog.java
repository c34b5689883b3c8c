// Stand-in for cube-sdk / ultra-ptr (in.srain.cube): the library log (CLog); writes to android.util.Log above the set level.
package in.srain.cube.util;

import android.util.Log;

public class CLog {

    private static int level = Log.VERBOSE;

    /** Sets the lowest android.util.Log priority that is written. */
    public static void setLogLevel(int logLevel) {
        level = logLevel;
    }

    /**
     * Only e exists here; the library's CLog also has v, d, i and w.
     */
    public static void e(String tag, String msg) {
        if (Log.ERROR >= level) {
            Log.e(tag, msg);
        }
    }
}
