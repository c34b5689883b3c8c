/*
 * Forwards a tap on a diamond package's price view to the adapter's selection listener, passing
 * the row position captured when the row was bound.
 */
package app.home;

import android.view.View;

class DiamondClickListener implements View.OnClickListener {
    final DiamondsAdapter adapter;
    final int position;

    DiamondClickListener(DiamondsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onSelected(position);
    }
}
