package com.obsanix.lookme.widget.banner;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.obsanix.lookme.application.LMApplication;

import app.helper.ImageOptions;

/**
 * One slide of a {@link SliderLayout}: an image url, how the image is scaled, a bundle of caller
 * data and a click listener.
 */
public abstract class BaseSliderView {

    /** How the slide image fills the slide. */
    public enum ScaleType {
        /** Fill the slide, cropping the image around its centre. */
        FitCenterCrop
    }

    /** Told when a slide is tapped. */
    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    protected final Context context;

    private String url;
    private ScaleType scaleType = ScaleType.FitCenterCrop;
    private Bundle bundle;
    private OnSliderClickListener onSliderClickListener;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public BaseSliderView image(String url) {
        this.url = url;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public BaseSliderView bundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        this.onSliderClickListener = listener;
        return this;
    }

    /** The view shown as this slide's page. */
    public abstract View getView();

    /** Makes the slide view clickable and loads the image into target. */
    protected void bindEventAndShow(View view, ImageView target) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSliderClickListener != null) {
                    onSliderClickListener.onSliderClick(BaseSliderView.this);
                }
            }
        });
        if (scaleType == ScaleType.FitCenterCrop) {
            target.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        LMApplication.imageLoader.displayImage(url == null ? "" : url, target, ImageOptions.rectangle370x190Options);
    }
}
