/*
 * One-method callback that hands a single String to its implementer.
 */
package app.ui.image;

/**
 * Receives the user name of a tapped comment in LiveMessageAdapter.
 */
public interface LiveCommentListener {
    void onUserClicked(String userName);
}
