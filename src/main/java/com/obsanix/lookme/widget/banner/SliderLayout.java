package com.obsanix.lookme.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner: a ViewPager of {@link BaseSliderView} slides that moves on to the next slide every few
 * seconds once {@link #startAutoCycle()} is called. A touch holds the cycle until it ends.
 */
public class SliderLayout extends FrameLayout {

    /** Page animations the banner can use. */
    public enum Transformer {
        /** The incoming page grows from the centre while the outgoing one shrinks and fades. */
        ZoomIn
    }

    private static final long CYCLE_DELAY_MS = 4000;

    /** Height/width used when the layout does not fix the height (cover pictures are 370x190). */
    private static final float WRAP_ASPECT = 190f / 370f;

    private final ViewPager pager;
    private final List<BaseSliderView> sliders = new ArrayList<>();
    private final SliderPagerAdapter pagerAdapter = new SliderPagerAdapter();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean cycling;

    private final Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            int count = pagerAdapter.getCount();
            if (count > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
            }
            handler.postDelayed(this, CYCLE_DELAY_MS);
        }
    };

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        pager.setAdapter(pagerAdapter);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addSlider(BaseSliderView slider) {
        sliders.add(slider);
        pagerAdapter.notifyDataSetChanged();
    }

    public void removeAllSliders() {
        sliders.clear();
        pagerAdapter.notifyDataSetChanged();
        pager.setCurrentItem(0, false);
    }

    public void setPresetTransformer(Transformer transformer) {
        if (transformer == Transformer.ZoomIn) {
            pager.setPageTransformer(true, new ZoomInTransformer());
        }
    }

    /** Starts (or restarts) moving to the next slide every few seconds. */
    public void startAutoCycle() {
        cycling = true;
        handler.removeCallbacks(cycleTask);
        handler.postDelayed(cycleTask, CYCLE_DELAY_MS);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Finger-up always passes through here, even while the pager keeps the touch to itself.
        int action = ev.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && cycling) {
            startAutoCycle();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The user is looking at or swiping a slide: hold the cycle until the touch ends.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handler.removeCallbacks(cycleTask);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (cycling) {
                    startAutoCycle();
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (cycling) {
            startAutoCycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(cycleTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A ViewPager cannot size itself to its pages, so an unfixed height follows the width.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = Math.round(width * WRAP_ASPECT);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class SliderPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return sliders.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = sliders.get(position).getView();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Slides are replaced as a whole on reload, so every page is rebuilt.
            return POSITION_NONE;
        }
    }

    private static class ZoomInTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            float distance = Math.min(1f, Math.abs(position));
            float scale = 1f - distance;
            page.setPivotX(page.getWidth() * 0.5f);
            page.setPivotY(page.getHeight() * 0.5f);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(1f - distance);
        }
    }
}
