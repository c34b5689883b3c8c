/*
 * Share sheet with one icon per share target and a close control. onCreate inflates the layout,
 * looks up each view and attaches a separate listener object to each one. The share listeners read
 * this dialog's activity and shareBean fields, so those two fields are package-visible. Share taps
 * leave the dialog open; only the close control dismisses it.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obsanix.lookme.R;
import com.obsanix.lookme.components.base.BaseDialog;
import com.obsanix.lookme.model.bean.LMShareBean;

public class ShareDialog
        extends BaseDialog
{
    /**
     * Activity that every share listener passes to ShareHelper.share; it is set once in the
     * constructor.
     */
    Activity activity;
    private LinearLayout closeButton;
    private ImageView qqButton;
    private ImageView qzoneButton;
    /**
     * Content to share. The listeners read this field when the click happens, not when they are
     * created.
     */
    LMShareBean shareBean;
    private ImageView sinaButton;
    private ImageView weixinButton;
    private ImageView weixinCircleButton;

    public ShareDialog(Context context, int theme, Activity activity, LMShareBean shareBean)
    {
        super(context, theme);
        this.activity = activity;
        this.shareBean = shareBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lm_home_share_dialog_layout);
        this.closeButton = ((LinearLayout)findViewById(R.id.home_share_close));
        this.qqButton = ((ImageView)findViewById(R.id.home_share_qq));
        this.qzoneButton = ((ImageView)findViewById(R.id.home_share_qzone));
        this.weixinButton = ((ImageView)findViewById(R.id.home_share_weixin));
        this.weixinCircleButton = ((ImageView)findViewById(R.id.home_share_weixinpyq));
        this.sinaButton = ((ImageView)findViewById(R.id.home_share_sina));
        // Each listener keeps a reference to this dialog rather than copies of its fields.
        this.closeButton.setOnClickListener(new CloseClickListener(this));
        this.qqButton.setOnClickListener(new QqShareClickListener(this));
        this.qzoneButton.setOnClickListener(new QzoneShareClickListener(this));
        this.weixinButton.setOnClickListener(new WeixinShareClickListener(this));
        this.weixinCircleButton.setOnClickListener(new WeixinCircleShareClickListener(this));
        this.sinaButton.setOnClickListener(new SinaShareClickListener(this));
    }
}
