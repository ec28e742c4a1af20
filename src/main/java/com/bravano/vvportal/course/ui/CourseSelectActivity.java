package com.bravano.vvportal.course.ui;

import android.os.Bundle;

import com.bravano.vvportal.BaseActivity;
import com.bravano.vvportal.entity.CourseBook;

/**
 * The app's first screen: the course screen of the book whose id is the extra "book_id". Back
 * closes the course menu first; finishing logs the end of the course visit.
 */
public class CourseSelectActivity extends BaseActivity {
    public static final String EXTRA_BOOK_ID = "book_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            CourseBook book = new CourseBook();
            book.id = getIntent().getIntExtra(EXTRA_BOOK_ID, 0);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, CourseSelectFragment.newInstance(book, null, -1, -1)).commit();
        }
    }

    private CourseSelectFragment fragment() {
        return (CourseSelectFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Override
    public void onBackPressed() {
        if (!fragment().handleBackPress()) {
            finish();
        }
    }

    @Override
    public void finish() {
        fragment().sendCloseStatistic();
        super.finish();
    }
}
