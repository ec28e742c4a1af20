package com.bravano.vvportal.course.ui;

import androidx.viewpager.widget.ViewPager;

/**
 * Makes a swiped-to page the current one: the page text and bar follow, and the page is selected.
 */
class CardPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final CourseCardActivity activity;

    CardPageChangeListener(CourseCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPos = position;
        activity.updateProgress();
        activity.selectPage(position);
    }
}
