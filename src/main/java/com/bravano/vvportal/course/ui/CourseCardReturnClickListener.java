package com.bravano.vvportal.course.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes a click on the return control of the card screen to onReturnClick.
 */
class CourseCardReturnClickListener extends DebouncingOnClickListener {
    private final CourseCardActivity target;

    CourseCardReturnClickListener(CourseCardActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onReturnClick();
    }
}
