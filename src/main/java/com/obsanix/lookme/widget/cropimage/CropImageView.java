package com.obsanix.lookme.widget.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture under a crop frame of the target's proportions; dragging moves the picture, and
 * getCropImage() cuts out what the frame covers at the target size.
 */
public class CropImageView extends View {
    private Drawable drawable;
    private int cropWidth;
    private int cropHeight;
    /** Where the picture is drawn, in view coordinates. */
    private final RectF imageRect = new RectF();
    private final RectF frameRect = new RectF();
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint();
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
    }

    public void setDrawable(Drawable drawable, int cropWidth, int cropHeight) {
        this.drawable = drawable;
        this.cropWidth = cropWidth > 0 ? cropWidth : drawable.getIntrinsicWidth();
        this.cropHeight = cropHeight > 0 ? cropHeight : drawable.getIntrinsicHeight();
        layoutFrame(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutFrame(w, h);
    }

    /** The frame takes 80% of the view, centred; the picture is scaled to cover it. */
    private void layoutFrame(int w, int h) {
        if (drawable == null) {
            return;
        }
        int imageW = Math.max(1, drawable.getIntrinsicWidth());
        int imageH = Math.max(1, drawable.getIntrinsicHeight());
        if (w <= 0 || h <= 0) {
            w = imageW;
            h = imageH;
        }
        float frameScale = Math.min(w * 0.8f / cropWidth, h * 0.8f / cropHeight);
        float fw = cropWidth * frameScale;
        float fh = cropHeight * frameScale;
        frameRect.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        float imageScale = Math.max(fw / imageW, fh / imageH);
        float iw = imageW * imageScale;
        float ih = imageH * imageScale;
        imageRect.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawable == null) {
            return;
        }
        drawable.setBounds(round(imageRect));
        drawable.draw(canvas);
        canvas.drawRect(0, 0, getWidth(), frameRect.top, shadePaint);
        canvas.drawRect(0, frameRect.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, frameRect.top, frameRect.left, frameRect.bottom, shadePaint);
        canvas.drawRect(frameRect.right, frameRect.top, getWidth(), frameRect.bottom, shadePaint);
        canvas.drawRect(frameRect, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                // The picture keeps covering the frame.
                dx = Math.max(frameRect.right - imageRect.right, Math.min(frameRect.left - imageRect.left, dx));
                dy = Math.max(frameRect.bottom - imageRect.bottom, Math.min(frameRect.top - imageRect.top, dy));
                imageRect.offset(dx, dy);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** What the frame covers, as a bitmap of the target size. */
    public Bitmap getCropImage() {
        Bitmap out = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        float scale = cropWidth / frameRect.width();
        canvas.scale(scale, scale);
        canvas.translate(-frameRect.left, -frameRect.top);
        drawable.setBounds(round(imageRect));
        drawable.draw(canvas);
        return out;
    }

    private static Rect round(RectF r) {
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }
}
