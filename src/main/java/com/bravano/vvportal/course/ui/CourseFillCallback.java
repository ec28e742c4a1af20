package com.bravano.vvportal.course.ui;

import com.bravano.vvportal.book.BookInfoHelper;
import com.bravano.vvportal.entity.Book;

/**
 * Ends the course screen's fallback fill: a stored course arrives through GetBookInfoEvent, so
 * success needs nothing here; a failed fill tells the activity that the course data is missing.
 */
class CourseFillCallback implements BookInfoHelper.Callback {
    private final CourseSelectFragment fragment;

    CourseFillCallback(CourseSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Book book) {
    }

    @Override
    public void onFailure(Throwable error) {
        fragment.activity.onCourseDataMissing();
    }
}
