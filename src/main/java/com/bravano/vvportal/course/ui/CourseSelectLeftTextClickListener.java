package com.bravano.vvportal.course.ui;

import android.view.View;

/**
 * Routes a click on the course screen's left label to the fragment's onLeftClick.
 */
class CourseSelectLeftTextClickListener implements View.OnClickListener {
    private final CourseSelectFragment target;

    CourseSelectLeftTextClickListener(CourseSelectFragment_ViewBinding binding, CourseSelectFragment target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.onLeftClick();
    }
}
