/*
 * Sits between a list view and an ImageLoader. Each scroll-state change first resumes or pauses
 * the loader, then passes the same event on to an optional wrapped listener. Plain scroll events
 * go only to that wrapper. Both flags are fixed at construction. With both set to false, this
 * listener never pauses the loader and only resumes it.
 */
package app.widget;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Forwards list scroll states to an ImageLoader. Idle always resumes loading. Touch and fling
 * pause it only when the matching flag is set.
 */
public class PauseOnScrollListener implements OnScrollListener
{
    /**
     * Must be non-null, since every idle state calls resume on it.
     */
    private ImageLoader callback;
    private final boolean loadOnTouch;
    private final boolean loadOnFling;
    /**
     * May be null; every call to it is guarded.
     */
    private final OnScrollListener delegate;

    public PauseOnScrollListener(ImageLoader callback, boolean loadOnTouch, boolean loadOnFling)
    {
        // Builds the listener with no wrapped listener, so only the loader reacts to scrolling.
        this(callback, loadOnTouch, loadOnFling, null);
    }

    public PauseOnScrollListener(ImageLoader callback, boolean loadOnTouch, boolean loadOnFling, OnScrollListener customListener)
    {
        this.callback = callback;
        this.loadOnTouch = loadOnTouch;
        this.loadOnFling = loadOnFling;
        this.delegate = customListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // A state outside these three cases leaves the loader untouched. The delegate still
        // receives every state.
        switch (scrollState)
        {
            case OnScrollListener.SCROLL_STATE_IDLE:
                // Resume runs on every idle state, even when nothing was paused before.
                callback.resume();
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                if (loadOnTouch)
                {
                    callback.pause();
                }
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                if (loadOnFling)
                {
                    callback.pause();
                }
                break;
        }
        // The delegate is optional and always runs after the loader has been paused or resumed.
        if (delegate != null)
        {
            delegate.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Nothing happens here apart from forwarding to the optional delegate.
        if (delegate != null)
        {
            delegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
