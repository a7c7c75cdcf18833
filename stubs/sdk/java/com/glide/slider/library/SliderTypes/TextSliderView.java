// Stand-in for GlideSlider (com.github.firdausmaulan:GlideSlider, not served here): a slide with its image and a caption.
package com.glide.slider.library.SliderTypes;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A default slide (its image and a centred progress bar) with its description along the bottom. */
public class TextSliderView extends DefaultSliderView {

    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        FrameLayout v = (FrameLayout) super.getView();
        TextView description = new TextView(getContext());
        description.setText(getDescription());
        description.setTextColor(Color.WHITE);
        description.setBackgroundColor(0x77000000);
        v.addView(description, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return v;
    }
}
