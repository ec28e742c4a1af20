package com.bravano.vvportal.course.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bravano.vvportal.entity.CourseBook;
import com.bravano.vvportal.multimedia.model.CourseUnit;

/**
 * The lesson pages of one course unit; a plain lesson entry (not a unit) is one page. A new
 * adapter is made for each unit shown, and it removes the previous adapter's pages.
 */
class CourseSelectPagerAdapter extends FragmentStatePagerAdapter {
    private final CourseUnit unit;
    private final CourseBook book;

    CourseSelectPagerAdapter(FragmentManager fm, CourseUnit unit, CourseBook book) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.unit = unit;
        this.book = book;
    }

    @Override
    public Fragment getItem(int position) {
        return CourseLessonFragment.newInstance(book, unit.lessons.get(position));
    }

    @Override
    public int getCount() {
        return unit.isUnit() ? unit.lessons.size() : 1;
    }
}
