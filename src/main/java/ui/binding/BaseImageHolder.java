/*
 * Abstract base that keeps a Context and leaves view creation to subclasses, then installs a click
 * listener when binding.
 */
package ui.binding;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public abstract class BaseImageHolder {

    public Context context;
    public abstract View createView();

    public BaseImageHolder(Context context) {
        this.context = context;
    }

    public void bindViews(View view, final ImageView ivPhoto) {

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are consumed without further action.
            }
        });

        // A null ivPhoto returns only after the listener is set, so the listener is installed
        // either way.
        if(ivPhoto == null)
            return;

        Picasso.get();
    }
}
