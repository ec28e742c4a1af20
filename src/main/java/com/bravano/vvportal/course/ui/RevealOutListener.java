package com.bravano.vvportal.course.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * When the exit reveal has shrunk the screen to its point, the screen is hidden and left.
 */
class RevealOutListener extends AnimatorListenerAdapter {
    private final CourseCardActivity activity;

    RevealOutListener(CourseCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.rootView.setVisibility(View.INVISIBLE);
        activity.exitPage();
    }
}
