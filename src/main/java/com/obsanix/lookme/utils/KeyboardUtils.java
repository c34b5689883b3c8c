/*
 * Helpers for the soft keyboard: hiding it for the focused view or for a given window token,
 * showing it for an EditText, and testing whether a touch falls outside an EditText's on-screen
 * box so callers can decide to dismiss the keyboard.
 */
package com.obsanix.lookme.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

  public static void hideKeyboard(Activity context) {
    // Check if no view has focus:
    View focus = context.getCurrentFocus();
    // With nothing focused there is no window token to pass, so nothing is hidden.
    if (focus == null) {
      return;
    }
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED open.
    imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  }

  /**
   * Same box test as isTouchOutsideEditText, but the right edge is pushed out by view's width, so
   * a view sitting right of the field counts as inside.
   */
  public static boolean isTouchOutsideWithOffset(View parent, View view, MotionEvent event) {

    boolean isOutside = false;
    if (parent != null && parent instanceof EditText) {
      int[] leftTop = {0, 0};
      parent.getLocationInWindow(leftTop);

      int left = leftTop[0];
      int top = leftTop[1];
      int bottom = top + parent.getHeight();
      int right = left + parent.getWidth() + view.getWidth();

      // Edges are exclusive: e.g. a field at (100,200) sized 300x50 is inside only for x in
      // (100,400) and y in (200,250); touching the border counts as outside.
      if (!(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom)) {
        isOutside = true;
      }
    }
    // 如果焦点不是EditText则忽略
    return isOutside;
  }

  public static boolean isTouchOutsideEditText(View parent, MotionEvent event) {

    boolean isOutside = false;
    if (parent != null && parent instanceof EditText) {
      int[] leftTop = {0, 0};
      parent.getLocationInWindow(leftTop);

      int left = leftTop[0];
      int top = leftTop[1];
      int bottom = top + parent.getHeight();
      int right = left + parent.getWidth();

      if (!(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom)) {
        isOutside = true;
      }
    }
    // 如果焦点不是EditText则忽略
    return isOutside;
  }

  /**
   * Focuses editText and opens the soft keyboard for it once the view has been laid out.
   */
  public static void showKeyboard(final EditText editText) {
    editText.requestFocus();
    editText.post(new Runnable() {
      @Override
      public void run() {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not user-initiated, so a later HIDE_NOT_ALWAYS from
        // hideKeyboard can close it.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
      }
    });
  }

  public static void hideKeyboardFromToken(IBinder token, Activity context) {
    // A null token, as a detached view returns, is ignored.
    if (token != null) {
      InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
     }
  }
}
