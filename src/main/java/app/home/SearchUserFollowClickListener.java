package app.home;

import android.view.View;

class SearchUserFollowClickListener implements View.OnClickListener {
    final SearchUserAdapter2 adapter;
    final int position;

    SearchUserFollowClickListener(SearchUserAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Does nothing while no listener is set.
        if (adapter.listener != null) {
            adapter.listener.onSelected(position);
        }
    }
}
