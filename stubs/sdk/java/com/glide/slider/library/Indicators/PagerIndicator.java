// Stand-in for GlideSlider (com.github.firdausmaulan:GlideSlider, not served here): the dots under a SliderLayout.
package com.glide.slider.library.Indicators;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/** One oval dot per slide; the dot of the current slide has the selected colour. */
public class PagerIndicator extends LinearLayout {

    public enum Unit {
        DP, Px
    }

    private ViewPager mPager;
    private int mSelectedColor = Color.WHITE;
    private int mUnselectedColor = Color.argb(33, 255, 255, 255);
    private int mSizePx;

    public PagerIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        mSizePx = (int) (6 * getResources().getDisplayMetrics().density);
    }

    public void setDefaultIndicatorColor(int selectedColor, int unselectedColor) {
        mSelectedColor = selectedColor;
        mUnselectedColor = unselectedColor;
        redraw();
    }

    public void setDefaultIndicatorSize(float width, float height, Unit unit) {
        // Width and height become one round dot of the larger side, so a 10 by 6 dp request gives
        // 10 dp circles; the library keeps both sides and draws ovals.
        float size = Math.max(width, height);
        mSizePx = (int) (unit == Unit.DP ? size * getResources().getDisplayMetrics().density : size);
        redraw();
    }

    /** Follows the pages and the page count of pager. */
    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                redraw();
            }
        });
        pager.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                redraw();
            }
        });
        redraw();
    }

    /** Draws the dots again for the current page count and page. */
    public void redraw() {
        removeAllViews();
        if (mPager == null || mPager.getAdapter() == null) {
            return;
        }
        int count = mPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setSize(mSizePx, mSizePx);
            dot.setColor(i == mPager.getCurrentItem() ? mSelectedColor : mUnselectedColor);
            ImageView indicator = new ImageView(getContext());
            indicator.setImageDrawable(dot);
            indicator.setPadding(mSizePx / 2, 0, mSizePx / 2, 0);
            addView(indicator);
        }
    }
}
