/*
 * Relays the follow result from a 订阅 row's user card (id, status, follower count) to the adapter's
 * updateFollowStatus for every matching row.
 */
package app.home;

import app.ui.image.TripleResultListener;

class TakeLivesFollowCallback implements TripleResultListener {

    final TakeLivesUserClick parent;

    TakeLivesFollowCallback(TakeLivesUserClick parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete(String id, String status, String followers_count) {
        parent.adapter.updateFollowStatus(id, status, followers_count);
    }

}
