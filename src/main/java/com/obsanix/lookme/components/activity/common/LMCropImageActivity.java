/*
 * Crop screen that reads an image path and a target size from its launch intent. It decodes the
 * image for that size and shows it in a CropImageView, with the ok and cancel buttons handled by
 * separate click listeners. Other screens open it through start(), which writes the extras
 * onCreate reads. The decoded bitmap is recycled when the screen is destroyed.
 */
package com.obsanix.lookme.components.activity.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.base.BaseActivity;
import com.obsanix.lookme.utils.ImageUtil;
import com.obsanix.lookme.widget.cropimage.CropImageView;

/**
 * @describe 自定义截图页面
 */
public class LMCropImageActivity extends BaseActivity {
    /**
     * 剪裁基础组件
     */
    CropImageView cropImageView;

    private Bitmap bitmap = null;
    private String imagePath;
    /**
     * 1024 by 1024 is the fallback used when the intent carries no targetWidth or targetHeight
     * extra.
     */
    private int targetWidth = 1024;
    private int targetHeight = 1024;

    /**
     * 启动裁剪页面
     *
     * @param ctx        当前调用裁剪功能的活动上下文
     * @param path       本地路径
     * @param targetWith 宽
     * @param heigh      高
     */
    public static void start(Context ctx, String path, int targetWith, int heigh) {
        // These extra keys must match the ones read in onCreate: img_url, targetWidth and
        // targetHeight.
        Intent intent = new Intent(ctx, LMCropImageActivity.class);
        intent.putExtra("img_url", path);
        intent.putExtra("targetWidth", targetWith);
        intent.putExtra("targetHeight", heigh);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_image_crop);
        // Registers with the application's activity list, and onDestroy removes it again.
        LMApplication.addActivity(this);
        imagePath = this.getIntent().getStringExtra("img_url");
        targetWidth = this.getIntent().getIntExtra("targetWidth", targetWidth);
        targetHeight = this.getIntent().getIntExtra("targetHeight", targetHeight);
        cropImageView = (CropImageView) findViewById(R.id.cropImg);
        if (imagePath != "" || imagePath != null) {
            bitmap = ImageUtil.decodeBitmap(imagePath, targetHeight, targetWidth);
            cropImageView.setDrawable(new BitmapDrawable(getResources(),
                    bitmap), targetWidth, targetHeight);
        }

        findViewById(R.id.ok).setOnClickListener(new CropSaveClickListener(this));
        findViewById(R.id.cancel).setOnClickListener(new CropCancelClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LMApplication.removeActivity(this);
        // Recycling releases the bitmap's pixel memory. The field is then set to null so it no
        // longer points at a recycled bitmap.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        if (cropImageView != null) {
            cropImageView = null;
        }
        System.gc();
    }

}
