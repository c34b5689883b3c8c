/*
 * Click handler for a LiveCoverDialog confirm control: it calls the owner's
 * selectCallback.onConfirm while the dialog is still showing, then dismisses it.
 */
package app.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        owner.selectCallback.onConfirm();
        owner.dismiss();
    }
    final LiveCoverDialog owner;

    ConfirmClickListener(LiveCoverDialog owner)
    {
        this.owner = owner;
    }
}
