// Stand-in for GlideSlider (com.github.firdausmaulan:GlideSlider, not served here): the base of one slide.
package com.glide.slider.library.SliderTypes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * One slide of a SliderLayout: the image url it loads with Glide, the request options, an extra
 * bundle and the click listener. Subclasses build the slide's view in getView().
 */
public abstract class BaseSliderView {

    private final Context mContext;
    private Bundle mBundle;
    private String mUrl;
    private String mDescription;
    private RequestOptions mRequestOptions;
    private boolean isProgressBarVisible = false;
    private OnSliderClickListener mOnSliderClickListener;
    private ImageLoadListener mLoadListener;

    public BaseSliderView(Context context) {
        mContext = context;
    }

    /** The text a TextSliderView shows under its image. */
    public BaseSliderView description(String description) {
        mDescription = description;
        return this;
    }

    /** The image url the slide loads. */
    public BaseSliderView image(String url) {
        mUrl = url;
        return this;
    }

    /** Extra information kept with the slide, read back by the click listener. */
    public BaseSliderView bundle(Bundle bundle) {
        mBundle = bundle;
        return this;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getDescription() {
        return mDescription;
    }

    public Context getContext() {
        return mContext;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener l) {
        mOnSliderClickListener = l;
        return this;
    }

    public BaseSliderView setRequestOption(RequestOptions requestOption) {
        mRequestOptions = requestOption;
        return this;
    }

    public BaseSliderView setProgressBarVisible(boolean isVisible) {
        isProgressBarVisible = isVisible;
        return this;
    }

    public void setOnImageLoadListener(ImageLoadListener l) {
        mLoadListener = l;
    }

    /** Builds the view of this slide; called by the slider's adapter. */
    public abstract View getView();

    /**
     * Makes the whole slide report clicks to the listener and loads the image into target, with
     * the progress bar shown until Glide is done when that was asked for.
     */
    protected void bindEventAndShow(View v, ImageView target, final ProgressBar progressBar) {
        final BaseSliderView me = this;
        v.setOnClickListener(view -> {
            if (mOnSliderClickListener != null) {
                mOnSliderClickListener.onSliderClick(me);
            }
        });
        if (mLoadListener != null) {
            mLoadListener.onStart(me);
        }
        progressBar.setVisibility(isProgressBarVisible ? View.VISIBLE : View.GONE);
        if (mUrl == null) {
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(mContext).as(Drawable.class).load(mUrl);
        if (mRequestOptions != null) {
            request = request.apply(mRequestOptions);
        }
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> t, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                if (mLoadListener != null) mLoadListener.onEnd(false, me);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> t, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                if (mLoadListener != null) mLoadListener.onEnd(true, me);
                return false;
            }
        }).into(target);
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    public interface ImageLoadListener {
        void onStart(BaseSliderView target);

        void onEnd(boolean result, BaseSliderView target);
    }
}
