// Stand-in for GlideSlider (com.github.firdausmaulan:GlideSlider, not served here): the image slider layout.
package com.glide.slider.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.glide.slider.library.Indicators.PagerIndicator;
import com.glide.slider.library.SliderTypes.BaseSliderView;

/**
 * A pager of slides with a row of dots over it. While it is attached to a window and holds more
 * than one slide it moves to the next slide every duration milliseconds, wrapping to the first.
 */
public class SliderLayout extends RelativeLayout {

    /** Page transformers a slider can be given. */
    public enum Transformer {
        /**
         * Only two of the library's page transformers are here; the library also offers ones such
         * as Accordion, CubeIn, Fade and ZoomOut.
         */
        Default, DepthPage
    }

    /** Where the dots stand. */
    public enum PresetIndicators {
        /**
         * Bottom centre is the only preset, and setPresetIndicator uses it whatever it gets; the
         * library also has left, right and top positions.
         */
        Center_Bottom
    }

    private final ViewPager mViewPager;
    private final SliderAdapter mSliderAdapter = new SliderAdapter();
    private final PagerIndicator mIndicator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mSliderDuration = 4000;
    private boolean mCycling;

    private final Runnable mCycleTask = new Runnable() {
        @Override
        public void run() {
            int count = mSliderAdapter.getCount();
            if (count > 1) {
                // A plain ViewPager is used, so the last slide scrolls back across every page to
                // the first, where the library's infinite pager keeps moving forward.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
            }
            mHandler.postDelayed(this, mSliderDuration);
        }
    };

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        mViewPager.setAdapter(mSliderAdapter);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicator = new PagerIndicator(context);
        addView(mIndicator, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mIndicator.setViewPager(mViewPager);
        setPresetIndicator(PresetIndicators.Center_Bottom);
    }

    public PagerIndicator getPagerIndicator() {
        return mIndicator;
    }

    /** The adapter holding the slides. */
    public SliderAdapter getSliderAdapter() {
        return mSliderAdapter;
    }

    public <T extends BaseSliderView> void addSlider(T slider) {
        mSliderAdapter.addSlider(slider);
    }

    public void setPresetTransformer(Transformer transformer) {
        if (transformer == Transformer.DepthPage) {
            // The page leaving to the right fades and shrinks; the others slide as usual.
            mViewPager.setPageTransformer(true, (page, position) -> {
                if (position > 0 && position < 1) {
                    float scale = 0.75f + 0.25f * (1 - position);
                    page.setAlpha(1 - position);
                    page.setTranslationX(page.getWidth() * -position);
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                } else {
                    page.setAlpha(1);
                    page.setTranslationX(0);
                    page.setScaleX(1);
                    page.setScaleY(1);
                }
            });
        } else {
            mViewPager.setPageTransformer(false, null);
        }
    }

    public void setPresetIndicator(PresetIndicators presetIndicator) {
        LayoutParams params = (LayoutParams) mIndicator.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        mIndicator.setGravity(Gravity.CENTER);
        mIndicator.setLayoutParams(params);
    }

    /** Time between two slides, at least 500 ms; shorter values are ignored. */
    public void setDuration(long duration) {
        if (duration >= 500) {
            mSliderDuration = duration;
            if (mCycling) {
                stopAutoCycle();
                startAutoCycle();
            }
        }
    }

    public void startAutoCycle() {
        if (!mCycling) {
            mCycling = true;
            mHandler.postDelayed(mCycleTask, mSliderDuration);
        }
    }

    public void stopAutoCycle() {
        mCycling = false;
        mHandler.removeCallbacks(mCycleTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoCycle();
        super.onDetachedFromWindow();
    }
}
