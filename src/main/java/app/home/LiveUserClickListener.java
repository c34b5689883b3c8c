package app.home;

import android.view.View;

class LiveUserClickListener implements View.OnClickListener
{
    final LiveUserAdapter adapter;
    final int position;

    LiveUserClickListener(LiveUserAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View view)
    {
        // The adapter attaches this listener only when its listener is non-null.
        adapter.listener.onIndexChanged(position);
    }
}
