// Stand-in for cube-sdk / ultra-ptr (in.srain.cube): cache manager set-up (CacheManagerFactory); creates the cache directory under the app's cache dir.
package in.srain.cube.cache;

import android.content.Context;

import java.io.File;

public class CacheManagerFactory {

    /** Creates the cache directory dir (the app's cache dir when null); the sizes are not used. */
    public static void initDefaultCache(Context context, String dir, int memorySizeKb, int diskSizeKb) {
        File root = context.getApplicationContext().getCacheDir();
        (dir == null ? root : new File(root, dir)).mkdirs();
    }
}
