/*
 * Finds each view of fragment_course_select and stores it in the matching CourseSelectFragment
 * field. It wires the arrows, the unit labels and the option button to click listener objects, and
 * reads the page margin into pagerPadding. The findRequiredView calls throw when a view is missing
 * or has the wrong type, and the description string names the field or method. unbind clears the
 * same fields and listeners and may run only once.
 */
package com.bravano.vvportal.course.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.touchv.agxsE73.R;

import com.bravano.vvportal.customview.FlexibleViewPager;
import com.bravano.vvportal.customview.RoundRectProgressBar;
import com.bravano.vvportal.customview.commontitlebar.SuperTitleBar;

public class CourseSelectFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then serves as the guard against a second unbind.
     */
    private CourseSelectFragment target;

    /**
     * Kept so unbind can detach each listener; these views hold no target field.
     */
    private View viewLeftIcon;
    private View viewRightIcon;
    private View viewLeftText;
    private View viewRightText;
    private View viewOpt;

    public CourseSelectFragment_ViewBinding(final CourseSelectFragment target, View source) {
        this.target = target;

        View view;
        target.stb = Utils.findRequiredViewAsType(source,
                R.id.stb_course_select, "field 'stb'", SuperTitleBar.class);
        target.rootView = Utils.findRequiredView(source, R.id.root_course_select, "field 'rootView'");
        target.pb = Utils.findRequiredViewAsType(source,
                R.id.pb_course_select, "field 'pb'", RoundRectProgressBar.class);
        target.tvProgress =Utils.findRequiredViewAsType(source,
                R.id.tv_course_select_progress, "field 'tvProgress'", TextView.class);
        target.pbLoading = Utils.findRequiredView(source, R.id.course_select_pb, "field 'pbLoading'");
        view = Utils.findRequiredView(source,
                R.id.ic_course_select_left, "field 'ivLeft' and method 'onLeftClick'");
        target.ivLeft = view;
        viewLeftIcon = view;
        // The listener gets both the binding and the target.
        view.setOnClickListener(new CourseSelectLeftIconClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.ic_course_select_right, "field 'ivRight' and method 'onRightClick'");
        target.ivRight = view;
        viewRightIcon = view;
        view.setOnClickListener(new CourseSelectRightIconClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.tv_course_select_left, "field 'tvLeft' and method 'onLeftClick'");
        // The view was already found in order to attach a listener, so it is only cast to TextView
        // here.
        target.tvLeft =Utils.castView(view, R.id.tv_course_select_left, "field 'tvLeft'", TextView.class);
        viewLeftText = view;
        view.setOnClickListener(new CourseSelectLeftTextClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.tv_course_select_right, "field 'tvRight' and method 'onRightClick'");
        target.tvRight = Utils.castView(view, R.id.tv_course_select_right, "field 'tvRight'", TextView.class);
        viewRightText = view;
        view.setOnClickListener(new CourseSelectRightTextClickListener(this, target));

        target.pager =Utils.findRequiredViewAsType(source,
                R.id.vp_course_select, "field 'pager'", FlexibleViewPager.class);
        target.loadLeft =Utils.findRequiredView(source,
                R.id.group_course_select_load_left, "field 'loadLeft'");
        target.loadRight =Utils.findRequiredView(source,
                R.id.group_course_select_load_right, "field 'loadRight'");
        target.tvLoadLeft =Utils.findRequiredViewAsType(source,
                R.id.tv_course_select_load_left, "field 'tvLoadLeft'", TextView.class);
        target.tvLoadRight =Utils.findRequiredViewAsType(source,
                R.id.tv_course_select_load_right, "field 'tvLoadRight'", TextView.class);
        target.mPuppet = Utils.findRequiredView(source, R.id.course_card_puppet, "field 'mPuppet'");

        // This button only gets a listener; no field holds it.
        view = Utils.findRequiredView(source, R.id.btn_course_select_opt, "method 'onOptClick'");
        viewOpt = view;
        view.setOnClickListener(new CourseSelectOptClickListener(this, target));

        // getDimensionPixelSize rounds the dimension to whole pixels.
        target.pagerPadding = source.getContext().getResources().getDimensionPixelSize(R.dimen.course_select_page_margin);
    }

    @Override
    public void unbind() {
        CourseSelectFragment target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.stb = null;
        target.rootView = null;
        target.pb = null;
        target.tvProgress = null;
        target.pbLoading = null;
        target.ivLeft = null;
        target.ivRight = null;
        target.tvLeft = null;
        target.tvRight = null;
        target.pager = null;
        target.loadLeft = null;
        target.loadRight = null;
        target.tvLoadLeft = null;
        target.tvLoadRight = null;
        target.mPuppet = null;

        // Clearing listeners stops the views from keeping the fragment reachable through the
        // listener objects.
        viewLeftIcon.setOnClickListener(null);
        viewLeftIcon = null;
        viewRightIcon.setOnClickListener(null);
        viewRightIcon = null;
        viewLeftText.setOnClickListener(null);
        viewLeftText = null;
        viewRightText.setOnClickListener(null);
        viewRightText = null;
        viewOpt.setOnClickListener(null);
        viewOpt = null;
    }
}
