// Stand-in for the material design library's Switch (com.gc.materialdesign.views.Switch): a track and thumb that a click toggles, reporting to its OnCheckListener.
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class Switch extends View {

    /** Listener told of each change made by a click. */
    public interface OnCheckListener {
        void onCheck(Switch view, boolean check);
    }

    private static final int TRACK_ON = Color.parseColor("#804CAF50");
    private static final int TRACK_OFF = Color.parseColor("#80808080");
    private static final int THUMB_ON = Color.parseColor("#4CAF50");
    private static final int THUMB_OFF = Color.parseColor("#F1F1F1");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean check;
    private OnCheckListener onCheckListener;

    public Switch(Context context) {
        this(context, null);
    }

    /**
     * Only View's own attributes are read, so the library's check and background colour attributes
     * in layout XML have no effect here. The state comes only from setChecked or clicks, and the
     * colours stay fixed.
     */
    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOncheckListener(OnCheckListener listener) {
        onCheckListener = listener;
    }

    /** Sets the state without telling the listener. */
    public void setChecked(boolean check) {
        this.check = check;
        invalidate();
    }

    @Override
    public boolean performClick() {
        // The thumb jumps at once, while the library slides it with an animation.
        check = !check;
        invalidate();
        if (onCheckListener != null) {
            onCheckListener.onCheck(this, check);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = (int) (48 * density) + getPaddingLeft() + getPaddingRight();
        int height = (int) (28 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float radius = Math.min(height, width) / 2f;
        float centerY = top + height / 2f;

        // Track: a rounded bar a little thinner than the thumb.
        float trackHalf = radius * 0.6f;
        track.set(left + radius - trackHalf, centerY - trackHalf, left + width - radius + trackHalf, centerY + trackHalf);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(check ? TRACK_ON : TRACK_OFF);
        canvas.drawRoundRect(track, trackHalf, trackHalf, paint);

        // Thumb: right end when checked, left end otherwise.
        float centerX = check ? left + width - radius : left + radius;
        paint.setColor(check ? THUMB_ON : THUMB_OFF);
        canvas.drawCircle(centerX, centerY, radius, paint);
        if (!check) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1f);
            paint.setColor(Color.GRAY);
            canvas.drawCircle(centerX, centerY, radius - 0.5f, paint);
        }
    }
}
