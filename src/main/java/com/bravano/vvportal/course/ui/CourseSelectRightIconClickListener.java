package com.bravano.vvportal.course.ui;

import android.view.View;

/**
 * Routes a click on the course screen's right arrow to the fragment's onRightClick.
 */
class CourseSelectRightIconClickListener implements View.OnClickListener {
    private final CourseSelectFragment target;

    CourseSelectRightIconClickListener(CourseSelectFragment_ViewBinding binding, CourseSelectFragment target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.onRightClick();
    }
}
