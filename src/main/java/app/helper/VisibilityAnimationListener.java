package app.helper;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Shows the icon while animating, and at the end hides it, because the set does not keep its final
 * position, and removes its overlay.
 */
final class VisibilityAnimationListener implements Animation.AnimationListener {
    final ImageView view;

    VisibilityAnimationListener(ImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(ImageView.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(ImageView.GONE);
        // The icon's overlay leaves the decor view after this frame is drawn.
        final View overlay = (View) view.getParent();
        overlay.post(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) overlay.getParent()).removeView(overlay);
            }
        });
    }
}
