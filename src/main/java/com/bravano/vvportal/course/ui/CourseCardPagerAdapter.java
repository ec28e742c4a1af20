package com.bravano.vvportal.course.ui;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bravano.vvportal.coursecard.data.db.CardItem;

import java.util.List;

/**
 * One CourseCardFragment per card item. Each page gets its item when it is placed, so a page
 * restored by the fragment manager shows the item of the list loaded now.
 */
public class CourseCardPagerAdapter extends FragmentStatePagerAdapter {
    private final List<CardItem> items;
    private final int courseId;
    private final boolean favMode;

    public CourseCardPagerAdapter(FragmentManager fm, List<CardItem> items, int courseId, boolean favMode) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.items = items;
        this.courseId = courseId;
        this.favMode = favMode;
    }

    @Override
    public Fragment getItem(int position) {
        return CourseCardFragment.newInstance(position, courseId, favMode);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CourseCardFragment fragment = (CourseCardFragment) super.instantiateItem(container, position);
        fragment.setCardItem(items.get(position));
        return fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
