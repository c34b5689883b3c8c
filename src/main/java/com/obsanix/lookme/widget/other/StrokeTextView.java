package com.obsanix.lookme.widget.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * A TextView whose text is drawn with an outline: a copy of the text, stroked in the outline
 * colour, is drawn under it.
 */
public class StrokeTextView extends TextView {
    private static final int STROKE_COLOR = Color.WHITE;
    private static final float STROKE_WIDTH_DP = 2;

    private final TextView outline;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Built from the same attributes, so it has this view's size, font, padding and gravity.
        outline = new TextView(context, attrs, defStyleAttr);
        Paint paint = outline.getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE_WIDTH_DP * getResources().getDisplayMetrics().density);
        outline.setTextColor(STROKE_COLOR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline copy follows this view's text and bounds before it is drawn.
        if (!getText().toString().equals(outline.getText().toString())) {
            outline.setText(getText());
        }
        outline.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
        outline.setGravity(getGravity());
        outline.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        outline.measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.EXACTLY));
        outline.layout(0, 0, getWidth(), getHeight());
        outline.draw(canvas);
        super.onDraw(canvas);
    }
}
