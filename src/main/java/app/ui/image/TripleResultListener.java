/*
 * One callback passing three Strings, so the follower count arrives as text, not a number.
 */
package app.ui.image;

/**
 * Receives a follow result from UserCardDialog: user id, follow status and follower count.
 */
public interface TripleResultListener {
    void onComplete(String userId, String followStatus, String followersCount);
}
