package com.bravano.vvportal.course.ui;

import android.view.View;

/**
 * Routes a click on the course screen's option button to the fragment's onOptClick.
 */
class CourseSelectOptClickListener implements View.OnClickListener {
    private final CourseSelectFragment target;

    CourseSelectOptClickListener(CourseSelectFragment_ViewBinding binding, CourseSelectFragment target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.onOptClick();
    }
}
