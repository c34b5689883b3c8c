package com.obsanix.lookme.widget.other;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame that holds a live screen's video SurfaceView; the screens show and hide the video
 * through it.
 */
public class SurfaceViewFrameLayout extends FrameLayout {

    public SurfaceViewFrameLayout(Context context) {
        super(context);
    }

    public SurfaceViewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SurfaceViewFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
