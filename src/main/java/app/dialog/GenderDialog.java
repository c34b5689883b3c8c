/*
 * Choice dialog with male, female and cancel rows; a tap on any of them closes it. onCreate sets
 * the content view first and only then binds the rows, because findViewById needs the inflated
 * layout. The male and female rows report to the VisibilityListener before closing.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.obsanix.lookme.R;
import com.obsanix.lookme.components.base.BaseDialog;

import app.ui.image.VisibilityListener;

public class GenderDialog extends BaseDialog implements View.OnClickListener {
    private VisibilityListener listener;
    private LinearLayout cancelButton;
    private LinearLayout maleButton;
    private LinearLayout femaleButton;

    public GenderDialog(Context context, int theme, VisibilityListener listener) {
        super(context, theme);
        this.listener = listener;
    }

    /**
     * Each id must exist in lm_user_edituser_gender; findViewById returns null for a missing id,
     * and the following setOnClickListener call would then throw.
     */
    private void bindViews() {
        this.maleButton = ((LinearLayout) findViewById(R.id.male));
        this.maleButton.setOnClickListener(this);
        this.femaleButton = ((LinearLayout) findViewById(R.id.female));
        this.femaleButton.setOnClickListener(this);
        this.cancelButton = ((LinearLayout) findViewById(R.id.cancel));
        this.cancelButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lm_user_edituser_gender);
        bindViews();
    }

    /**
     * Male maps to listener.onShow and female to listener.onHide, while cancel only dismisses.
     * Taps from any other view id are ignored, and the dialog stays open for them.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.male:
                this.listener.onShow();
                dismiss();
                break;
            case R.id.female:
                this.listener.onHide();
                dismiss();
                break;
        }
    }
}
