package com.bravano.vvportal.course.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * After the entry reveal the mask fades out and the cards show.
 */
class RevealInListener extends AnimatorListenerAdapter {
    private final CourseCardActivity activity;

    RevealInListener(CourseCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.mPuppet.startAnimation(activity.createFadeAnimation());
        activity.mPuppet.setVisibility(View.GONE);
    }
}
