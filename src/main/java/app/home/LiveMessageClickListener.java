package app.home;

import android.view.View;

import app.helper.UserStore;

/**
 * Reads the adapter's messages and listener when the click happens, not when the row was bound.
 */
class LiveMessageClickListener implements View.OnClickListener
{

    final LiveMessageAdapter adapter;
    final int position;

    LiveMessageClickListener(LiveMessageAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View view)
    {
        // The callback fires only for type "2" messages from a user other than the current one.
        if ("2".equals(adapter.messages.get(position).getMsgType()) && !adapter.messages.get( position).getUser_id().equals(UserStore.getUser(0).getUser_info().getId()))
        {
            adapter.listener.onUserClicked(adapter.messages.get(position).getUser_name());
        }
    }
}
