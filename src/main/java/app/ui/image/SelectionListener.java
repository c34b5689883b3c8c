/*
 * One-method int callback, held by WeiboFriendsFollowAdapter through setFollowListener.
 */
package app.ui.image;

/**
 * Receives the row position of a tap reported by a list adapter.
 */
public interface SelectionListener {
    void onSelected(int position);
}
