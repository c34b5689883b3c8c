package com.obsanix.lookme.widget.gifview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obsanix.lookme.R;

/**
 * The loading indicator shown while a screen's data loads.
 */
public class LoadingGifImageView extends ImageView {

    public LoadingGifImageView(Context context) {
        this(context, null);
    }

    public LoadingGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.loading_gif);
    }
}
