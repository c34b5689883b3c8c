// Stand-in for the renamed Universal-Image-Loader ImageLoader: hands every call on to the real UIL 1.9.5 singleton.
package imageloader;

import android.widget.ImageView;

public class ImageLoader {

    private static final ImageLoader instance = new ImageLoader();

    private final com.nostra13.universalimageloader.core.ImageLoader loader =
            com.nostra13.universalimageloader.core.ImageLoader.getInstance();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return instance;
    }

    public void init(ImageLoaderConfiguration configuration) {
        loader.init(configuration.getConfiguration());
    }

    public void displayImage(String uri, ImageView imageView) {
        loader.displayImage(uri, imageView);
    }

    public void displayImage(String uri, ImageView imageView, ax.c_2 options) {
        loader.displayImage(uri, imageView, options.getOptions());
    }

    /** Obfuscated alias of {@link #displayImage(String, ImageView)}. */
    public void a(String uri, ImageView imageView) {
        displayImage(uri, imageView);
    }

    /** Obfuscated alias of {@link #displayImage(String, ImageView, ax.c_2)}. */
    public void a(String uri, ImageView imageView, ax.c_2 options) {
        displayImage(uri, imageView, options);
    }
}
