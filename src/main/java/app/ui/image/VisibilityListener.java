/*
 * Two argument-free callbacks, so the chosen option is known only from the method called.
 */
package app.ui.image;

/**
 * Receives the choice made in GenderDialog: onShow for male, onHide for female.
 */
public interface VisibilityListener {
    void onShow();

    void onHide();
}
