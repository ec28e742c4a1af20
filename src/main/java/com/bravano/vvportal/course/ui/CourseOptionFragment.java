/*
 * Inflates the option sheet and wires its three labels to EventBus posts. The dialog holds no
 * state, so only the event's subscribers decide what each choice does.
 */
package com.bravano.vvportal.course.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import cn.touchv.agxsE73.R;

import com.bravano.vvportal.coursecard.event.FavClickEvent;
import com.bravano.vvportal.coursecard.event.MenuClickEvent;
import com.bravano.vvportal.coursecard.event.OptCancelEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The course options: open the course menu, open the favourite cards, or cancel. Each choice only
 * posts its event; the course screen closes this dialog.
 */
public class CourseOptionFragment extends DialogFragment {

    /**
     * Takes no arguments, so a dialog the system recreates is the same as a new one.
     */
    public static CourseOptionFragment newInstance() {
        return new CourseOptionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_option, container, false);
        // None of the three events carries data. Subscribers tell the choices apart only by the
        // event's class.
        view.findViewById(R.id.tv_course_option_menu).setOnClickListener(v -> EventBus.getDefault().post(new MenuClickEvent()));
        view.findViewById(R.id.tv_course_option_fav).setOnClickListener(v -> EventBus.getDefault().post(new FavClickEvent()));
        view.findViewById(R.id.tv_course_option_cancel).setOnClickListener(v -> EventBus.getDefault().post(new OptCancelEvent()));
        return view;
    }
}
