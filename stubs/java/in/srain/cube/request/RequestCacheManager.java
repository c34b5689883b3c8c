// Stand-in for cube-sdk / ultra-ptr (in.srain.cube): request cache set-up (RequestCacheManager); creates the cache directory under the app's cache dir.
package in.srain.cube.request;

import android.content.Context;

import java.io.File;

public class RequestCacheManager {

    /** Creates the request cache directory dir under the app's cache dir; the sizes are not used. */
    public static void init(Context context, String dir, int memorySizeKb, int diskSizeKb) {
        File root = context.getApplicationContext().getCacheDir();
        (dir == null ? root : new File(root, dir)).mkdirs();
    }
}
