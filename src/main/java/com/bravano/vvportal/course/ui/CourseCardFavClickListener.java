package com.bravano.vvportal.course.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes a click on the favourite button of the card screen to onFavClick.
 */
class CourseCardFavClickListener extends DebouncingOnClickListener {
    private final CourseCardActivity target;

    CourseCardFavClickListener(CourseCardActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onFavClick();
    }
}
