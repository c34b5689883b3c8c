/*
 * Click handler for a LiveCoverDialog cancel control: it calls the owner's selectCallback.onCancel
 * first and then dismisses the dialog.
 */
package app.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        this.owner.selectCallback.onCancel();
        this.owner.dismiss();
    }
    final LiveCoverDialog owner;

    CancelClickListener(LiveCoverDialog owner)
    {
        this.owner = owner;
    }
}
