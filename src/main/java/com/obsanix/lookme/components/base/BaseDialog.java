/*
 * Thin Dialog subclass whose three constructors pass the context, the theme id (them) or the
 * cancel settings straight to Dialog, giving the app's dialogs one common base type.
 */
package com.obsanix.lookme.components.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context,int them) {
        super(context,them);
    }

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

}
