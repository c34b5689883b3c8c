package com.obsanix.lookme.widget.other;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that tells when the soft keyboard opens or closes, from the change of its own
 * height (the window must resize for the keyboard).
 */
public class KeyBordFrameLayoutView extends FrameLayout {
    /** State passed to the listener: the keyboard closed. */
    private static final int KEYBORD_HIDE = 0;
    /** State passed to the listener: the keyboard opened. */
    private static final int KEYBORD_SHOW = 1;
    /** Height changes smaller than this (in dp) are not taken for the keyboard. */
    private static final int MIN_KEYBORD_HEIGHT_DP = 100;

    private KeyBordStateListener listener;

    public interface KeyBordStateListener {
        /** state is 0 when the keyboard closed and 1 when it opened. */
        void onKeyBordStateChanged(int state);
    }

    public KeyBordFrameLayoutView(Context context) {
        super(context);
    }

    public KeyBordFrameLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyBordFrameLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setKeyBordStateListener(KeyBordStateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout (old height 0) and width changes (rotation) are not keyboard changes.
        if (listener == null || oldh == 0 || w != oldw) {
            return;
        }
        int minHeight = (int) (MIN_KEYBORD_HEIGHT_DP * getResources().getDisplayMetrics().density);
        if (oldh - h > minHeight) {
            listener.onKeyBordStateChanged(KEYBORD_SHOW);
        } else if (h - oldh > minHeight) {
            listener.onKeyBordStateChanged(KEYBORD_HIDE);
        }
    }
}
