/*
 * Passes the follow result from a 编辑 row's user card straight to the adapter's updateFollowStatus,
 * which updates every row for that user.
 */
package app.home;

import app.ui.image.TripleResultListener;

class SelectionFollowCallback implements TripleResultListener {

    final SelectionUserClick parent;

    SelectionFollowCallback(SelectionUserClick parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete(String id, String status, String followers_count) {
        parent.adapter.updateFollowStatus(id, status, followers_count);
    }

}
