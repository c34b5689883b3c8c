// Stand-in for the second renamed Universal-Image-Loader ImageLoader (log tag, pause/resume): hands on to the real UIL 1.9.5 singleton.
package loader;

public class ImageLoader {

    public static final String TAG = com.nostra13.universalimageloader.core.ImageLoader.TAG;

    public void pauseLoading() {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().pause();
    }

    public void resumeLoading() {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().resume();
    }
}
