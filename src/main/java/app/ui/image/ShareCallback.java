/*
 * Argument-free callback: implementers learn that a click happened, not which one.
 */
package app.ui.image;

/**
 * Told of every button click in LiveShareDialog.
 */
public interface ShareCallback {
    void onShareClicked();
}
