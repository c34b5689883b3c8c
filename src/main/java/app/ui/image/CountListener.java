/*
 * Declares a one-method callback whose only payload is an int position.
 */
package app.ui.image;

/**
 * Receives the row index of a delete tap in SystemMessageAdapter.
 */
public interface CountListener {
    void onCountChanged(int position);
}
