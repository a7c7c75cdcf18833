// Stand-in for Alerter (com.tapadoo.android:alerter, not served here): the alert view.
package com.tapadoo.alerter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A banner at the top of the window with a title and a text. */
public class Alert extends FrameLayout {

    private final TextView title;
    private final TextView text;

    public Alert(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#1E5AC8"));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        column.setPadding(padding, padding, padding, padding);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        // Holds only a title and a text, unlike Alerter's alert view, which also shows an icon.
        column.addView(title);
        column.addView(text);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getText() {
        return text;
    }
}
