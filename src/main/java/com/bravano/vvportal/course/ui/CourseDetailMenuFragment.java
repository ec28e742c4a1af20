package com.bravano.vvportal.course.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.touchv.agxsE73.R;

import com.bravano.vvportal.BaseFragment;
import com.bravano.vvportal.coursecard.event.CourseMenuReturnEvent;
import com.bravano.vvportal.coursecard.event.SelectUnitEvent;
import com.bravano.vvportal.entity.CourseBook;
import com.bravano.vvportal.multimedia.model.Course;
import com.bravano.vvportal.multimedia.model.CourseUnit;
import com.bravano.vvportal.multimedia.model.Lesson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The course menu: every entry of the course and, under each unit, its lessons, drafts included.
 * Picking an entry or a lesson posts SelectUnitEvent with the unit's index and the lesson's page
 * in the course screen's pager, which leaves drafts out, so drafts are listed greyed and cannot be
 * picked. The return control posts CourseMenuReturnEvent. The menu fades in when it is the first
 * one the course screen opens.
 */
public class CourseDetailMenuFragment extends BaseFragment {

    /**
     * current is the lesson shown in bold, or null. A course not loaded yet lists nothing.
     */
    public static CourseDetailMenuFragment newInstance(CourseBook book, Course course, Lesson current, boolean isFirst) {
        Bundle args = new Bundle();
        args.putSerializable("book", book);
        if (course != null) {
            args.putSerializable("units", new ArrayList<>(course.units));
        }
        args.putSerializable("current", current);
        args.putBoolean("first", isFirst);
        CourseDetailMenuFragment fragment = new CourseDetailMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_menu, container, false);
        view.findViewById(R.id.tv_course_menu_return).setOnClickListener(v -> EventBus.getDefault().post(new CourseMenuReturnEvent()));
        LinearLayout list = view.findViewById(R.id.ll_course_menu);
        List<CourseUnit> units = (List<CourseUnit>) getArguments().getSerializable("units");
        Lesson current = (Lesson) getArguments().getSerializable("current");
        for (int u = 0; units != null && u < units.size(); u++) {
            CourseUnit unit = units.get(u);
            addRow(list, unit.isUnit() ? unit.title : unit.lessons.get(0).title, 0, u, 0);
            int page = 0;
            for (Lesson lesson : unit.isUnit() ? unit.lessons : new ArrayList<Lesson>()) {
                TextView row = addRow(list, lesson.title, 1, u, lesson.draft ? -1 : page++);
                if (current != null && current.id == lesson.id) {
                    row.setTypeface(null, Typeface.BOLD);
                }
            }
        }
        if (getArguments().getBoolean("first")) {
            view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.alpha_in));
        }
        return view;
    }

    /**
     * A row at the given depth; page -1 (a draft) is greyed and cannot be picked.
     */
    private TextView addRow(LinearLayout list, String title, int depth, int unitIndex, int page) {
        int padding = getResources().getDimensionPixelSize(R.dimen.course_menu_row_padding);
        TextView row = new TextView(getContext());
        row.setText(title);
        row.setTextSize(depth == 0 ? 18 : 15);
        row.setTextColor(page == -1 ? Color.GRAY : Color.WHITE);
        row.setPadding(padding * (1 + 2 * depth), padding, padding, padding);
        if (page != -1) {
            row.setOnClickListener(v -> EventBus.getDefault().post(new SelectUnitEvent(unitIndex, page)));
        }
        list.addView(row);
        return row;
    }
}
