/*
 * Reports a tap on a system message's delete control to the SystemMessageAdapter's CountListener
 * as onCountChanged with the row position; nothing happens when no listener is set.
 */
package app.home;

import android.view.View;

class MessageDeleteClickListener implements View.OnClickListener {

    final SystemMessageAdapter owner;
    final int position;


    MessageDeleteClickListener(SystemMessageAdapter owner, int i) {
        this.owner = owner;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onCountChanged(position);
        }

    }
}
