package com.bravano.vvportal.course.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds the card pager and watches the touches passing to it without taking any: a double tap on
 * a card is reported to the callback.
 */
public class GestureViewCourseCard extends FrameLayout {

    /**
     * What a gesture on the cards asks of the card screen.
     */
    public interface Callback {
        void onDoubleTap();
    }

    private Callback callback;
    private final GestureDetector detector;

    public GestureViewCourseCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (callback != null) {
                    callback.onDoubleTap();
                }
                return true;
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        detector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
