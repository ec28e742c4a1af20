package com.bravano.vvportal.course.ui;

import com.bravano.vvportal.customview.FlexibleViewPager;

/**
 * A pull past the first lesson opens the previous unit, past the last lesson the next one; with no
 * unit on that side, nothing happens (the pull area says "no more data").
 */
class CourseSelectRefreshListener implements FlexibleViewPager.OnRefreshListener {
    private final CourseSelectFragment fragment;

    CourseSelectRefreshListener(CourseSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftRefresh() {
        if (fragment.hasPreviousUnit()) {
            fragment.goToPreviousUnit();
        }
    }

    @Override
    public void onRightRefresh() {
        if (fragment.hasNextUnit()) {
            fragment.goToNextUnit();
        }
    }
}
