/*
 * Fades an ImageView in after the image loader finishes, but only the first time this listener
 * instance sees an image address. The set records every address, and add returns false for a
 * repeat, so a second load of the same address is shown with no animation. Failed loads and
 * non-ImageView targets are never recorded.
 */
package app.ui.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Image-loading listener that fades an image in the first time its address is shown.
 */
public class FadeInImageListener extends SimpleImageLoadingListener {
    /**
     * Fade length in milliseconds, passed to FadeInBitmapDisplayer.animate.
     */
    private static final int FADE_DURATION = 500;

    /**
     * Grows with each distinct address for the listener's lifetime; nothing removes entries.
     */
    private final Set<String> shownUris = Collections.synchronizedSet(new HashSet<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null && view instanceof ImageView && shownUris.add(imageUri)) {
            FadeInBitmapDisplayer.animate(view, FADE_DURATION);
        }
    }
}
