/*
 * A modal dialog whose whole content is an animated loading image; touching outside it does not
 * dismiss it, and the back key goes to BackKeyListener.
 */
package app.dialog;

import android.content.Context;

import com.obsanix.lookme.components.base.BaseDialog;
import com.obsanix.lookme.widget.gifview.LoadingGifImageView;

/**
 * The "please wait" dialog shown while a request runs; the back key can't close it.
 */
public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setContentView(new LoadingGifImageView(context));
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new BackKeyListener(this));
    }
}
