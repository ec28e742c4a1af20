package com.bravano.vvportal.course.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.touchv.agxsE73.R;

import com.bravano.vvportal.BaseFragment;

/**
 * The page shown past the last card of a lesson: the lesson's title on the course colour and a
 * control that leaves the card screen. The course id and the visit tag the screen passes are not
 * shown.
 */
public class CourseCardFinishFragment extends BaseFragment {

    public static CourseCardFinishFragment newInstance(String title, int courseId, String tag, int color) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("color", color);

        CourseCardFinishFragment fragment = new CourseCardFinishFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_card_finish, container, false);
        view.setBackgroundColor(getArguments().getInt("color"));
        ((TextView) view.findViewById(R.id.tv_course_card_finish_title)).setText(getArguments().getString("title"));
        view.findViewById(R.id.btn_course_card_finish_quit).setOnClickListener(
                v -> ((CourseCardActivity) getActivity()).exitWithAnimation());
        return view;
    }
}
