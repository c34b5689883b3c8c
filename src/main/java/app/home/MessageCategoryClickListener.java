package app.home;

import android.view.View;

class MessageCategoryClickListener implements View.OnClickListener
{

    final MessageCategoryAdapter adapter;
    final int position;

    MessageCategoryClickListener(MessageCategoryAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        // The listener is optional, and clicks are ignored while it is unset.
        if (adapter.listener != null)
        {
            adapter.listener.onPositionChanged(position);
        }
    }
}
