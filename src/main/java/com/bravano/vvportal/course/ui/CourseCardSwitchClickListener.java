package com.bravano.vvportal.course.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes a click on the switch label of the card screen to onSwitchPageClick.
 */
class CourseCardSwitchClickListener extends DebouncingOnClickListener {
    private final CourseCardActivity target;

    CourseCardSwitchClickListener(CourseCardActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onSwitchPageClick();
    }
}
