/*
 * Wraps a SliderAdapter in a pager that reports Integer.MAX_VALUE pages, so paging never reaches
 * an end. Each requested position is folded onto the wrapped adapter's real pages with a modulo,
 * and page views are created by the wrapped adapter.
 */
package app.pager;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.slider.library.SliderAdapter;

import java.util.Objects;

import pager.BasePagerAdapter;

public class SliderPagerAdapter extends BasePagerAdapter {

    public SliderAdapter sliderAdapter;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // With no real pages the modulo would divide by zero, so nothing is removed.
        if (getRealCount() == 0)
            return;

        int virtualPosition = position % getRealCount();
        Objects.requireNonNull(sliderAdapter);
        // The page object is removed as a View here rather than handed back to the wrapped
        // adapter.
        container.removeView((View)object);
    }

    public SliderPagerAdapter(SliderAdapter sliderAdapter) {
        this.sliderAdapter = sliderAdapter;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        Objects.requireNonNull(sliderAdapter);
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (getRealCount() == 0)
            return null;

        // For example, with 3 real pages position 7 maps to 7 % 3 = 1, the second page.
        int virtualPosition = position % getRealCount();
        return sliderAdapter.instantiateItem(container, virtualPosition);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return sliderAdapter.isViewFromObject(view, object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        Objects.requireNonNull(sliderAdapter);
    }

    @Override
    public Parcelable saveState() {
        Objects.requireNonNull(sliderAdapter);
        return null;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        Objects.requireNonNull(sliderAdapter);
    }

    public int getRealCount(){
        return sliderAdapter.getCount();
    }
}
