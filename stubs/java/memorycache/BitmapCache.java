// Stand-in for the renamed Universal-Image-Loader memory cache interface: the members app/util/CacheKeys calls.
package memorycache;

import android.graphics.Bitmap;

import java.util.Collection;

public interface BitmapCache {

    Collection<String> keys();

    Bitmap get(String key);

    Bitmap remove(String key);
}
