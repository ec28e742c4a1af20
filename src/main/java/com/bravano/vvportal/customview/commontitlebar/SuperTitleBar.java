/*
 * Wraps one TextView, built in the constructor and centred in the frame. The three setters pass
 * the title, the colour and the click listener straight to it.
 */
package com.bravano.vvportal.customview.commontitlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A title bar: one centred title, whose colour and click can be set.
 */
public class SuperTitleBar extends FrameLayout {
    private final TextView titleView;

    public SuperTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        // Text size 18 in scaled pixels, kept to a single line.
        titleView.setTextSize(18);
        titleView.setSingleLine();
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * The listener is set on the title text alone, so taps outside the title's own bounds don't
     * reach it.
     */
    public void setTitleClickListener(OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }
}
