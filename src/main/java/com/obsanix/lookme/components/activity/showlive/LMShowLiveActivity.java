/*
 * Lets the user compose a live show (a title, a cover image and at least one tag) and then creates
 * it through LookMeApi. onCreate shows the loading state and requests the tag list with a
 * TagsRequestCallback that is given this activity; showTags then fills the flow layout with the
 * returned tags. The release button checks the title, the cover and the tags in that order, then
 * calls uploadImage, and createLive sends the final request with a CreateLiveCallback. Values
 * posted on the event bus reach LiveMessageHandler as messages. The cover dialog calls back
 * through StateListener to open the camera screen or the album screen.
 */
package com.obsanix.lookme.components.activity.showlive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.LiveCoverDialog;
import app.event.EventBusHolder;
import app.event.ValueBean;
import app.helper.PermissionUtils;
import app.helper.UserStore;
import app.ui.image.StateListener;
import api.LookMeApi;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.activity.common.LMOpenCameraActivity;
import com.obsanix.lookme.components.activity.common.LMSelectAlbumActivity;
import com.obsanix.lookme.components.base.BaseActivity;
import com.obsanix.lookme.model.bean.LMLoginUserBean;
import com.obsanix.lookme.model.bean.LMTagsBean;
import com.obsanix.lookme.utils.KeyboardUtils;
import com.obsanix.lookme.widget.gifview.LoadingGifImageView;
import com.upyun.block.api.utils.i_2;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class LMShowLiveActivity extends BaseActivity implements View.OnClickListener, StateListener {

    /**
     * Built when the activity is constructed, so it already exists when onCreate registers on the
     * event bus and onEvent starts posting to it.
     */
    Handler handler = new LiveMessageHandler(this);
    /**
     * Set to an empty list in onCreate; release is refused while the list is null or has no
     * entries.
     */
    ArrayList<String> selectedTags;
    private LMLoginUserBean user;
    LinearLayout rootView;
    RelativeLayout loadingView;
    LoadingGifImageView progressBar;
    LinearLayout tryNetView;
    private ImageView backView;
    ImageView coverView;
    TagFlowLayout tagLayout;
    private FrameLayout coverLayout;
    private TextView releaseView;
    EditText titleEdit;

    /**
     * Stays null until it is assigned outside this class's shown methods; release refuses to
     * proceed while it is null.
     */
    String coverPath;
    @Nullable
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LMApplication.addActivity(this);
        // Unregistered in onDestroy, so bus events stop reaching onEvent once the activity is
        // destroyed.
        EventBusHolder.getBus().register(this);
        setContentView(R.layout.lm_show_layout);
        findViews();
        bindListeners();
        // Must run before loadTags, which reads the token and the user info id from this object.
        user = UserStore.getUser(0);
        selectedTags = new ArrayList<>();
        // Starts in the loading state with the content and the retry view hidden and the spinner
        // shown; a retry click applies the same four settings.
        rootView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        tryNetView.setVisibility(View.GONE);
        loadTags();
    }

    /**
     * Wraps the event value in a message with what set to 13 and posts it, so LiveMessageHandler
     * processes the value on its own looper rather than inside this call.
     */
    public void onEvent(ValueBean msg){
        Message message = new Message();
        message.what = 13;
        message.obj = msg.getValue();
        handler.sendMessage(message);
    }

    private void loadTags() {
        LookMeApi.takeTags(new TagsRequestCallback(this), user.getToken(), user.getUser_info().getId());
    }

    /**
     * Each call installs a new adapter, so tags from a retry replace the earlier set rather than
     * being added to it.
     */
    final void showTags(ArrayList<LMTagsBean.Tags> tags) {
        LayoutInflater mInflater = LayoutInflater.from(this);
        tagLayout.setAdapter(new TagsFlowAdapter(this, tags,mInflater));
    }

    private void findViews() {
        rootView = (LinearLayout) findViewById(R.id.root_view);
        titleEdit = (EditText) findViewById(R.id.show_title_et);
        loadingView = (RelativeLayout) findViewById(R.id.loading_view);
        progressBar = (LoadingGifImageView) findViewById(R.id.progressbar);
        tryNetView = (LinearLayout) findViewById(R.id.try_net);
        backView = (ImageView) findViewById(R.id.show_live_back);
        coverLayout = (FrameLayout) findViewById(R.id.show_live_select_cover);
        coverView = (ImageView) findViewById(R.id.show_live_cover);
        releaseView = (TextView) findViewById(R.id.release_live);
        tagLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
    }

    private void bindListeners() {
        tryNetView.setOnClickListener(this);
        backView.setOnClickListener(this);
        coverLayout.setOnClickListener(this);
        releaseView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click first hides the keyboard tied to the title field, whichever view was
        // clicked.
        KeyboardUtils.hideKeyboardFromToken(titleEdit.getWindowToken(),this);
        switch (v.getId()) {
            // Retry puts the screen back into the loading state and requests the tags again.
            case R.id.try_net:
                rootView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                tryNetView.setVisibility(View.GONE);
                loadTags();
                break;
            case R.id.show_live_back:
                finish();
                break;
            case R.id.show_live_select_cover:
                // The dialog gets this activity as its StateListener, so its two choices arrive in
                // onCancel and onConfirm; after show, its width is set to the full display width
                // and it is placed at the bottom of the screen.
                LiveCoverDialog pickPicDialog = new LiveCoverDialog(context, R.style.ActionSheetDialogStyle, this);
                pickPicDialog.show();
                pickPicDialog.getWindow().setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
                WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                int width = m.getDefaultDisplay().getWidth();
                WindowManager.LayoutParams p = pickPicDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
                p.width = width; //宽度设置为屏幕width
                pickPicDialog.getWindow().setAttributes(p); //设置生效
                break;
            case R.id.release_live:
                // The title is checked with surrounding whitespace ignored, then the cover, then
                // the tags. The first missing item gets a toast and nothing is sent; when all
                // three are present, the loading view shows before uploadImage runs.
                if(!TextUtils.isEmpty(titleEdit.getText().toString().trim())){
                    if(coverPath != null){
                        if(selectedTags!=null && selectedTags.size()>0){
                            showLoading();
                            uploadImage();
                        }else{
                            Toast.makeText(this,"请选择标签",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(this,"请上传图片",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(this,"请填写标题",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void uploadImage() {
        // Passes coverPath to an i_2 task; the task's result goes to an UploadCallback that holds
        // this activity.
        i_2 getInfoTask = new i_2(new UploadCallback(this));
        getInfoTask.execute(coverPath);
    }

    @Override
    public void onCancel() {
        // Without camera permission nothing opens. The cover frame's current width and height are
        // sent to the camera screen as extras.
        if (PermissionUtils.checkCameraPermission(this)){
            Intent intent = new Intent(this, LMOpenCameraActivity.class);
            intent.putExtra("width",coverLayout.getWidth());
            intent.putExtra("height",coverLayout.getHeight());
            startActivity(intent);
        }
    }

    @Override
    public void onConfirm() {
        // Opens the album with no permission check and sends the same two size extras as onCancel.
        Intent intent = new Intent(this, LMSelectAlbumActivity.class);
        intent.putExtra("height",coverLayout.getHeight());
        intent.putExtra("width",coverLayout.getWidth());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LMApplication.removeActivity(this);
        EventBusHolder.getBus().unregister(this);
        // Hides the keyboard once more, using the title field's window token.
        KeyboardUtils.hideKeyboardFromToken(titleEdit.getWindowToken(),this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On each touch-down, hides the keyboard if KeyboardUtils judges the touch to be
                // outside the focused field; the event is still dispatched as usual afterwards.
                View v = getCurrentFocus();
                if (KeyboardUtils.isTouchOutsideEditText(v, ev)) {
                    KeyboardUtils.hideKeyboardFromToken(v.getWindowToken(),this);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Sends the title, the cover path and the tag ids along with the user's token; the response is
     * handled by a CreateLiveCallback that holds this activity.
     */
    final void createLive(String title, String coverPath, ArrayList<String> tagIds){
        LookMeApi.createLive(new CreateLiveCallback(this), user.getToken(),title, coverPath, tagIds);
    }

}
