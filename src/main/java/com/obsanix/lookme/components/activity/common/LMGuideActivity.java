/*
 * Guide screen that shows a swipeable banner of four images, with a dot indicator sized to the
 * image count. The inner adapter builds one page per image and shows the enter button only on the
 * last page. A click on that button goes to GuideEnterClickListener.
 */
package com.obsanix.lookme.components.activity.common;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.base.BaseActivity;

import in.srain.cube.views.banner.BannerAdapter;
import in.srain.cube.views.banner.SliderBanner;

/**
 * @describe app 引导页面
 */
public class LMGuideActivity extends BaseActivity {

    /**
     * The array order is the page order. Its length sets both the page count in getCount and the
     * dot count in onCreate, so the two always agree.
     */
    private int[] guideImages = new int[]{
            R.drawable.guide_item1,
            R.drawable.guide_item2,
            R.drawable.guide_item3,
            R.drawable.guide_item4
    };
    private SliderBanner sliderBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LMApplication.addActivity(this);
        setContentView(R.layout.lm_guide_layout);
        sliderBanner = (SliderBanner) findViewById(R.id.slider_banner);
        SliderGuideAdapter adapter = new SliderGuideAdapter();
        sliderBanner.setAdapter(adapter);
        sliderBanner.setDotNum(guideImages.length);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false here without calling super skips the default back handling, so the back
        // key does not close the guide.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LMApplication.removeActivity(this);
    }

    public class SliderGuideAdapter extends BannerAdapter {
        final LMGuideActivity activity = LMGuideActivity.this;

        @Override
        public View getView(LayoutInflater inflater, int position) {

            View view = null;
            Holder holder = null;

            if (null == view) {
                holder = new Holder();
                view = inflater.inflate(R.layout.lm_guide_item_layout, null);
                holder.imageView = (ImageView) view.findViewById(R.id.pic);
                holder.enterView = (TextView) view.findViewById(R.id.guide_into_iv);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }

            holder.imageView.setImageResource(guideImages[position]);
            // Only the last page shows the enter button. With four images, position 3 is the last
            // one because 3 + 1 == 4.
            if (position + 1 == guideImages.length) {
                holder.enterView.setVisibility(View.VISIBLE);
            } else {
                holder.enterView.setVisibility(View.GONE);
            }
            // Every page gets a click listener, including pages where the button is hidden.
            holder.enterView.setOnClickListener(new GuideEnterClickListener(this));
            return view;
        }

        @Override
        public int getCount() {
            return guideImages.length;
        }

        private class Holder {
            private ImageView imageView;
            private TextView enterView;
        }
    }
}
