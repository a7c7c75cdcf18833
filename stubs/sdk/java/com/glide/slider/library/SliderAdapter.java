// Stand-in for GlideSlider (com.github.firdausmaulan:GlideSlider, not served here): the pager adapter of a SliderLayout.
package com.glide.slider.library;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.glide.slider.library.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

/** Holds the slides of a SliderLayout, in the order they were added, one page each. */
public class SliderAdapter extends PagerAdapter implements BaseSliderView.ImageLoadListener {

    private final ArrayList<BaseSliderView> mImageContents = new ArrayList<>();

    /** The slides; after changing it, call notifyDataSetChanged(). */
    public List<BaseSliderView> getImageContents() {
        return mImageContents;
    }

    public <T extends BaseSliderView> void addSlider(T slider) {
        slider.setOnImageLoadListener(this);
        mImageContents.add(slider);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mImageContents.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View v = mImageContents.get(position).getView();
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onStart(BaseSliderView target) {
    }

    @Override
    public void onEnd(boolean result, BaseSliderView target) {
    }
}
