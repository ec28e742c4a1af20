package com.bravano.vvportal.course.ui;

import android.view.View;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

/**
 * Asked by the refresh layout before a pull starts: a pull down refreshes only while the current
 * card's web view is scrolled to its top, and there is no pull up.
 */
class CardRefreshListener implements ScrollBoundaryDecider {
    private final CourseCardActivity activity;

    CardRefreshListener(CourseCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canRefresh(View content) {
        return activity.currentWebScroll() <= 0;
    }

    @Override
    public boolean canLoadMore(View content) {
        return false;
    }
}
