/*
 * Camera launcher with no layout of its own. On create it starts a camera app that writes to a
 * fixed file in the app's image directory. When the capture returns, it opens LMCropImageActivity
 * with that file and the width and height it was given, then finishes. The photo file is deleted
 * in onDestroy.
 */
package com.obsanix.lookme.components.activity.common;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;

import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.base.BaseActivity;
import com.obsanix.lookme.utils.FileUtil;
import com.obsanix.lookme.utils.ImageUtil;

import java.io.File;
import java.util.List;

/**
 * 打开相机拍照，返回后进入裁剪页面
 */
public class LMOpenCameraActivity extends BaseActivity {

    /**
     * onActivityResult matches this request code to recognize the capture result.
     */
    private static final int REQUEST_CODE_CAPTURE = 2000;
    private int width;
    private int height;
    /**
     * There is one fixed file name, so each capture overwrites the previous photo.
     */
    private String photoFileName = "takePhoto.jpg";
    private File photoFile;

    @Override
    protected
    @Nullable
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LMApplication.addActivity(this);
        // Both values default to 0 when the caller passes no extra, and they are passed unchanged
        // to the crop screen.
        width = getIntent().getIntExtra("width", 0);
        height = getIntent().getIntExtra("height", 0);
        if (FileUtil.isStorageAvailable(this)) {
            photoFile = new File(ImageUtil.getImageDir(this), photoFileName);
            startActivityForResult(buildCameraIntent(photoFile), REQUEST_CODE_CAPTURE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LMApplication.removeActivity(this);
        if (photoFile != null) {
            FileUtil.deleteFile(photoFile);
            photoFile = null;
        }
    }

    private Intent buildCameraIntent(File destination) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Looks for a known system camera among the apps that handle ACTION_IMAGE_CAPTURE. The
        // first app whose package name contains one of the listed names is targeted directly; if
        // none matches, the intent stays implicit and the system chooses the app.
        List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(cameraIntent, 0);
        if (resolveInfos != null) {
            for (ResolveInfo ri : resolveInfos) {
                if (ri.activityInfo.packageName.contains("com.sec.android.app.camera")
                        || ri.activityInfo.packageName.contains("com.android.app.camera")
                        || ri.activityInfo.packageName.contains("com.android.camera")
                        || ri.activityInfo.packageName.contains("com.miui.camera")) {
                    cameraIntent.setComponent(new ComponentName(ri.activityInfo.packageName,
                            ri.activityInfo.name));
                    break;
                }
            }
        }
        // EXTRA_OUTPUT makes the camera write the full-size image to the given file rather than
        // return a small thumbnail in the result intent.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(destination));
        return cameraIntent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CAPTURE:
                if (resultCode == RESULT_OK && photoFile != null) {
                    LMCropImageActivity.start(this, photoFile.getPath(), width, height);
                }
        }
        // Finishes for every request code and result, including a cancelled capture.
        this.finish();
    }
}
