/*
 * Reports a tapped follow control's row position to the RecommendUserAdapter's listener, and does
 * nothing when no listener is set.
 */
package app.home;

import android.view.View;

class SearchUserFollowClickListener implements View.OnClickListener {
    final RecommendUserAdapter adapter;
    final int position;

    SearchUserFollowClickListener(RecommendUserAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onSelected(position);
        }
    }
}
