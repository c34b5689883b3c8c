/*
 * Handles, on the handler's thread, the results that ShareAppCallback posts for the about screen.
 * what 1 shows obj as a short toast. what 2 carries an LMShareAppBean, and arg1 picks the action:
 * 1 opens a share sheet anchored to the bottom and as wide as the screen, and 2 opens the bean's
 * content URL in LMWebViewActivity under the user-agreement title. Any other what is ignored.
 */
package com.obsanix.lookme.components.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.obsanix.lookme.R;
import com.obsanix.lookme.components.activity.common.LMWebViewActivity;
import com.obsanix.lookme.model.bean.LMShareAppBean;
import com.obsanix.lookme.model.bean.LMShareBean;
import com.umeng.socialize.media.UMImage;

import app.dialog.ShareDialog;

/**
 * <pre>
 * 文件描述 	: handler
 * </pre>
 */
class AboutFirmHandler extends Handler {

    final LMUserAboutFirmActivity activity;

    AboutFirmHandler(LMUserAboutFirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                Object message = msg.obj;
                // Concatenating with "" turns a null obj into the text "null" instead of throwing.
                Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                LMShareAppBean activityBean = (LMShareAppBean) msg.obj;
                // arg1 is parsed from the type string the activity passed to loadShareApp: "1"
                // comes from the recommend row and "2" from the agreement link.
                if (msg.arg1 == 1) {
                    LMShareBean shareBean = new LMShareBean();
                    // Each empty or null field is replaced by "", so the share bean never gets
                    // null. The cover value is used as the image source.
                    shareBean.setImage(new UMImage(activity, TextUtils.isEmpty(activityBean.getCover()) ? "" : activityBean.getCover()));
                    shareBean.setTitle(TextUtils.isEmpty(activityBean.getTitle()) ? "" : activityBean.getTitle());
                    shareBean.setContent(TextUtils.isEmpty(activityBean.getDesc()) ? "" : activityBean.getDesc());
                    shareBean.setTargetUrl(TextUtils.isEmpty(activityBean.getContent()) ? "" : activityBean.getContent());
                    ShareDialog picAndTextDialog = new ShareDialog(activity.context,
                            R.style.ActionSheetDialogStyle, activity, shareBean);
                    // The window's gravity and width are changed after show(), so the changes act
                    // on the dialog that is already on screen.
                    picAndTextDialog.show();
                    picAndTextDialog.getWindow().setGravity(Gravity.BOTTOM);
                    WindowManager m = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)); // 获取屏幕宽、高
                    Display d = m.getDefaultDisplay();
                    WindowManager.LayoutParams p = picAndTextDialog.getWindow()
                            .getAttributes(); // 获取对话框当前的参数值
                    // The width is set to the full display width in pixels, so the sheet spans the
                    // screen edge to edge.
                    p.width = (d.getWidth()); // 宽度设置为屏幕宽度
                    picAndTextDialog.getWindow().setAttributes(p);
                } else if (msg.arg1 == 2) {
                    // When the content URL is empty, nothing opens and the user gets no feedback.
                    if (!TextUtils.isEmpty(activityBean.getContent())) {
                        Intent intent = new Intent(activity, LMWebViewActivity.class);
                        intent.putExtra("title", "用户服务协议");
                        intent.putExtra("url", activityBean.getContent());
                        activity.startActivity(intent);
                    }
                }
                break;
        }
    }
}
