/*
 * Two argument-free callbacks, so implementers tell the choice apart by which method runs.
 */
package app.ui.image;

/**
 * Receives the choice made in LiveCoverDialog: onCancel for the camera, onConfirm for the album.
 */
public interface StateListener {
    void onCancel();

    void onConfirm();
}
