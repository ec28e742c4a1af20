/*
 * Each lesson page gets its data only from its arguments Bundle: newInstance stores the book and
 * lesson as Serializable values, and onCreateView reads them back. A page that the fragment
 * manager rebuilds from its saved arguments therefore still shows the same lesson.
 */
package com.bravano.vvportal.course.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.touchv.agxsE73.R;

import com.bravano.vvportal.BaseFragment;
import com.bravano.vvportal.coursecard.event.OpenCardEvent;
import com.bravano.vvportal.entity.CourseBook;
import com.bravano.vvportal.multimedia.model.Lesson;

import org.greenrobot.eventbus.EventBus;

/**
 * One lesson page of the course screen: the lesson's title on a card. A tap posts OpenCardEvent,
 * which opens the lesson's cards with the reveal transition (mode 1) centred on the tapped card.
 */
public class CourseLessonFragment extends BaseFragment {

    /**
     * Use this factory rather than the plain constructor, because onCreateView reads both keys and
     * casts them without a null check.
     */
    static CourseLessonFragment newInstance(CourseBook book, Lesson lesson) {
        Bundle args = new Bundle();
        args.putSerializable("book", book);
        args.putSerializable("lesson", lesson);
        CourseLessonFragment fragment = new CourseLessonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_lesson, container, false);
        CourseBook book = (CourseBook) getArguments().getSerializable("book");
        Lesson lesson = (Lesson) getArguments().getSerializable("lesson");
        ((TextView) view.findViewById(R.id.tv_course_lesson_title)).setText(lesson.title);
        view.findViewById(R.id.card_course_lesson).setOnClickListener(v -> {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // The event carries the card's centre in screen pixels. For example, a card at screen
            // x 100 that is 300 wide gives 100 + 150 = 250.
            EventBus.getDefault().post(new OpenCardEvent(location[0] + v.getWidth() / 2,
                    location[1] + v.getHeight() / 2, book, lesson, 1, lesson.title));
        });
        return view;
    }
}
