package com.bravano.vvportal.course.ui;

import com.bravano.vvportal.customview.FlexibleViewPager;

/**
 * A pull past the first card asks for the previous page, a pull past the last card for the next
 * one; at the ends of the list the card screen answers that (no more data, or the finish page).
 */
class PagerRefreshListener implements FlexibleViewPager.OnRefreshListener {
    private final CourseCardActivity activity;

    PagerRefreshListener(CourseCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftRefresh() {
        activity.prevPage();
    }

    @Override
    public void onRightRefresh() {
        activity.nextPage();
    }
}
