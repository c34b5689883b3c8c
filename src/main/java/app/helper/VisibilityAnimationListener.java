package app.helper;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Shows the icon while animating and hides it at the end, because the set does not keep its final
 * position.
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
    }
}
