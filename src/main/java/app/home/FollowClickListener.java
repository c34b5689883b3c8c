/*
 * Reports a follow-button tap to WhoToFollowAdapter's IndexedTextListener, with the row position
 * and that row's user id.
 */
package app.home;

import android.view.View;

class FollowClickListener implements View.OnClickListener {
    final WhoToFollowAdapter adapter;
    final int position;

    FollowClickListener(WhoToFollowAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemUpdated(position, adapter.users.get(position).getId());
    }
}
