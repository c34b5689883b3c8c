/*
 * One-method callback whose only argument is an int position.
 */
package app.ui.image;

/**
 * Receives the position of a tapped image in AlbumImageAdapter.
 */
public interface ScrollListener {
    void onScrolled(int position);
}
