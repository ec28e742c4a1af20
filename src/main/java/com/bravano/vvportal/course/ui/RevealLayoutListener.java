package com.bravano.vvportal.course.ui;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Starts the entry reveal once the screen is laid out (its size is known then): the mask in the
 * course colour covers the screen and the reveal grows from the point the screen was opened at.
 * Runs once.
 */
class RevealLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final CourseCardActivity activity;

    RevealLayoutListener(CourseCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.mPuppet.setVisibility(View.VISIBLE);
        activity.revealIn(activity.revealX, activity.revealY);
    }
}
