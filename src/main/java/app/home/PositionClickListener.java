/*
 * Row click listener that hands its fixed position to the host PopularUserAdapter's listener via
 * onSelected, and does nothing when no listener is set.
 */
package app.home;

import android.view.View;

class PositionClickListener implements View.OnClickListener {

    final int position;

    final PopularUserAdapter host;

    PositionClickListener(PopularUserAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (host.listener != null) {
            host.listener.onSelected(position);
        }
    }
}
