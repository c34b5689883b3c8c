/*
 * One-method callback passing a single int position to its implementer.
 */
package app.ui.image;

/**
 * Receives the position of a tapped user in LiveUserAdapter.
 */
public interface IndexListener {
    void onIndexChanged(int position);
}
