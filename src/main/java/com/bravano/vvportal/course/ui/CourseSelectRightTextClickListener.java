package com.bravano.vvportal.course.ui;

import android.view.View;

/**
 * Routes a click on the course screen's right label to the fragment's onRightClick.
 */
class CourseSelectRightTextClickListener implements View.OnClickListener {
    private final CourseSelectFragment target;

    CourseSelectRightTextClickListener(CourseSelectFragment_ViewBinding binding, CourseSelectFragment target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.onRightClick();
    }
}
