/*
 * One-method callback taking an int position and a String user id, in that order.
 */
package app.ui.image;

/**
 * Receives a follow tap in WhoToFanAdapter with the row position and the user id.
 */
public interface WhoToFanListener {
    void onFollowClick(int position, String userId);
}
