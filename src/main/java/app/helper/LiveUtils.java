/*
 * Formats live-stream values for display and plays a floating "like" icon. joinTagNames,
 * formatDuration and formatCount are pure string helpers. showLikeAnimation adds a transparent
 * full-screen overlay to the window's decor view through addOverlayLayout, places the icon over
 * the clicked view with margins through setViewPosition, and hands clean-up to
 * VisibilityAnimationListener. The shared Random drives the icon's sideways drift.
 */
package app.helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obsanix.lookme.R;
import com.obsanix.lookme.model.bean.LMCreateLivesBean;

import java.util.ArrayList;
import java.util.Random;

public class LiveUtils {

  private static Random random = new Random();

  /**
   * For tags named a and b, the loop builds " #a #b", and dropping the first character gives "#a
   * #b". A null or empty list gives "".
   */
  public static String joinTagNames(ArrayList<LMCreateLivesBean.Tag> liveTags) {
    if (liveTags != null && liveTags.size() > 0) {
      String tagNames = "";
      String tagNamesUse = "";
      for (int i = 0; i < liveTags.size(); i++) {
        tagNames += " #";
        tagNames += liveTags.get(i).getName();
      }
      tagNamesUse = tagNames.substring(1, tagNames.length());
      return tagNamesUse;
    } else {
      return "";
    }
  }

  /**
   * Durations of 100 hours or more return "00:00:00", since hours are cut to two digits. Each part
   * is prefixed with "0" and cut to its last two characters. So 3,723,000 ms gives 1 h, 2 min and
   * 3 s, shown as "01:02:03", and 12 h stays "12".
   */
  public static String formatDuration(long duration) {
    String str = "00:00:00";
    if (duration >= (100 * 60 * 60 * 1000)) {
      return str;
    } else {
      long h = 0;
      long m = 0;
      long s = 0;
      String durationHs = "";
      String durationMs = "";
      String durationSs = "";

      h = duration / (1000 * 60 * 60);
      durationHs = "0" + h;
      durationHs = durationHs
          .substring(durationHs.length() - 2, durationHs.length());

      m = (duration - h * 60 * 60 * 1000) / (1000 * 60);
      durationMs = "0" + m;
      durationMs = durationMs
          .substring(durationMs.length() - 2, durationMs.length());

      s = (duration - h * 60 * 60 * 1000 - m * 1000 * 60) / 1000;
      durationSs = "0" + s;
      durationSs = durationSs
          .substring(durationSs.length() - 2, durationSs.length());

      str = durationHs + ":" + durationMs + ":" + durationSs;
      return str;
    }
  }

  public static void showLikeAnimation(View clickView,
      final Activity activity) {
    final ImageView likeImage = new ImageView(activity);
    try {
      likeImage.setImageResource(R.drawable.live_liking);
    } catch (Exception e) {
    }
    // Each call adds a new full-screen transparent layout to the decor view for the icon; it goes
    // when the icon lands.
    ViewGroup decorContainer = addOverlayLayout(activity);
    decorContainer.addView(likeImage);
    int[] pos = {0, 0};
    clickView.getLocationInWindow(pos);
    // The icon starts 30 px above the click view's top-left corner in window coordinates, and the
    // margins set in setViewPosition place it there inside the overlay.
    pos[1] = pos[1] - 30;
    View like = setViewPosition(decorContainer, likeImage, pos);

    int[] pos1 = {0, 0};
    clickView.getLocationInWindow(pos1);
    int flip = random.nextInt(2) > 0 ? 1 : -1;

    int toX;
    int toY;
    // Since pos1 repeats the click view's location, toX reduces to a random 0 to 99 px left or
    // right. toY reduces to 30 - 250 = -220, a rise of 220 px.
    toX = pos1[0] + flip * random.nextInt(100) - pos[0];
    toY = pos1[1] - 250 - pos[1];

    TranslateAnimation anim = new TranslateAnimation(0, toX, 0, 0);
    anim.setInterpolator(new LinearInterpolator());
    anim.setRepeatCount(0);
    anim.setFillAfter(true);
    TranslateAnimation anim2 = new TranslateAnimation(0, 0, 0, toY);
    anim2.setInterpolator(new AccelerateInterpolator());
    anim2.setRepeatCount(0);
    anim.setFillAfter(true);

    // Passing false keeps each child's own interpolator, so the sideways drift is linear while the
    // rise speeds up. Both run for the 800 ms set on the set.
    AnimationSet set = new AnimationSet(false);
    set.setFillAfter(false);
    set.addAnimation(anim2);
    set.addAnimation(anim);
    set.setDuration(800L);
    like.startAnimation(set);
    set.setAnimationListener(new VisibilityAnimationListener(likeImage));
  }

  private static ViewGroup addOverlayLayout(final Activity activity) {
    final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
    final LinearLayout layout = new LinearLayout(activity);
    LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.MATCH_PARENT);
    layout.setLayoutParams(layoutparam);
    layout.setBackgroundResource(android.R.color.transparent);
    decor.addView(layout);
    return layout;
  }

  private static View setViewPosition(ViewGroup container, View tagView,
      int[] pos) {
    final int x = pos[0];
    final int y = pos[1];
    android.widget.LinearLayout.LayoutParams childParams = new android.widget.LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    childParams.leftMargin = x;
    childParams.topMargin = y;
    tagView.setLayoutParams(childParams);
    return tagView;
  }

  /**
   * Counts from 10000 to 99999999 are shown in units of ten thousand with one truncated decimal.
   * For example, 123456 loses its last three digits to give "123", then becomes "12.3万", and 19999
   * gives "1.9万". Smaller or larger counts are returned as plain digits.
   */
  public static String formatCount(int usercount) {
    String usercountUse = "" + usercount;
    if (usercount > 9999 && usercount <= 99999999) {
      usercountUse = usercountUse
          .substring(0, usercountUse.length() - 3);
      usercountUse = usercountUse.substring(0, usercountUse.length() - 1)
          + "."
          + usercountUse.substring(usercountUse.length() - 1,
          usercountUse.length()) + "万";
    }
    return usercountUse;
  }
}
