package com.bravano.vvportal.course.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes a click on the turn button of the card screen to onTurnPageClick.
 */
class CourseCardTurnClickListener extends DebouncingOnClickListener {
    private final CourseCardActivity target;

    CourseCardTurnClickListener(CourseCardActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onTurnPageClick();
    }
}
