// Stand-in for the obfuscated Universal-Image-Loader DisplayImageOptions (ax.c_2) and its Builder (ax.c_2.a_2): wraps the real UIL 1.9.5 options.
package ax;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class c_2 {

    private final DisplayImageOptions options;

    private c_2(DisplayImageOptions options) {
        this.options = options;
    }

    /** The real options, for imageloader.ImageLoader. */
    public DisplayImageOptions getOptions() {
        return options;
    }

    public static class a_2 {

        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        /** Image shown while loading. */
        public a_2 b(int imageRes) {
            builder.showImageOnLoading(imageRes);
            return this;
        }

        /** Image shown for an empty or null uri. */
        public a_2 c(int imageRes) {
            builder.showImageForEmptyUri(imageRes);
            return this;
        }

        /** Image shown when loading fails. */
        public a_2 d(int imageRes) {
            builder.showImageOnFail(imageRes);
            return this;
        }

        /** Displayer of the loaded bitmap. */
        public a_2 a(az.d_2 displayer) {
            builder.displayer(displayer);
            return this;
        }

        /** Cache the loaded bitmap in memory. */
        public a_2 b(boolean cacheInMemory) {
            builder.cacheInMemory(cacheInMemory);
            return this;
        }

        /** Cache the downloaded image on disk. */
        public a_2 c(boolean cacheOnDisk) {
            builder.cacheOnDisk(cacheOnDisk);
            return this;
        }

        /** Builds the options. */
        public c_2 d() {
            return new c_2(builder.build());
        }
    }
}
