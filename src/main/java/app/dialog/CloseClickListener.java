/*
 * Click handler that only dismisses its owning ShareDialog; ShareDialog attaches it to the close
 * control.
 */
package app.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v)
    {
        this.owner.dismiss();
    }
    
    final ShareDialog owner;
    
    CloseClickListener(ShareDialog owner)

    {
        this.owner = owner;
    }
}
