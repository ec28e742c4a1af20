package com.bravano.vvportal.course.ui;

import android.view.View;

/**
 * A double tap on a card turns it, as the turn button does, when the card can be turned.
 */
class CardGestureCallback implements GestureViewCourseCard.Callback {
    private final CourseCardActivity activity;

    CardGestureCallback(CourseCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDoubleTap() {
        if (activity.btnTurn.getVisibility() == View.VISIBLE) {
            activity.onTurnPageClick();
        }
    }
}
