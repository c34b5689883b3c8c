// Stand-in for the UMeng share SDK's share image (com.umeng.socialize.media.UMImage): an image URL or a bitmap.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    private final String url;
    private final Bitmap bitmap;

    public UMImage(Context context, String url) {
        this.url = url;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.url = null;
        this.bitmap = bitmap;
    }

    /** The image URL, or null for a bitmap image. */
    public String getUrl() {
        return url;
    }

    /** The bitmap, or null for a URL image. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
