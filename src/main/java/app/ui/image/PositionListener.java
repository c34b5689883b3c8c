/*
 * One-method callback delivering one int position to its implementer.
 */
package app.ui.image;

/**
 * Receives the position of a tapped category in MessageCategoryAdapter.
 */
public interface PositionListener {
    void onPositionChanged(int position);
}
