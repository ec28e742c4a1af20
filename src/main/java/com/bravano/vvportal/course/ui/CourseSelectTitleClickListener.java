package com.bravano.vvportal.course.ui;

import android.view.View;

/**
 * A click on the unit title opens the course options, as the option button does.
 */
class CourseSelectTitleClickListener implements View.OnClickListener {
    private final CourseSelectFragment fragment;

    CourseSelectTitleClickListener(CourseSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onOptClick();
    }
}
