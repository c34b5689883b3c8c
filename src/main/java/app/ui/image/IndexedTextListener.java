/*
 * One-method callback pairing an int row position with a String user id.
 */
package app.ui.image;

/**
 * Receives a follow tap in WhoToFollowAdapter with the row position and the user id.
 */
public interface IndexedTextListener {
    void onItemUpdated(int position, String userId);
}
