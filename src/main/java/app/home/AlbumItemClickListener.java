/*
 * Forwards a tap on an album image to the owning adapter's ScrollListener, passing the row
 * position captured at bind time.
 */
package app.home;

import android.view.View;

class AlbumItemClickListener implements View.OnClickListener {

    final AlbumImageAdapter owner;
    final int position;

    AlbumItemClickListener(AlbumImageAdapter owner, int i) {
        this.owner = owner;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onScrolled(position);
    }
}
