package com.bravano.vvportal.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of a card page. The card screen asks it how far its content is scrolled, so a
 * pull starts only at the top of the card.
 */
public class CourseCardWebView extends WebView {

    public CourseCardWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getWebScrollY() {
        return getScrollY();
    }
}
