/*
 * Looks up every view of the card screen in source and writes it into the activity's fields. The
 * four clickable views each get a debouncing listener that calls the matching activity method, and
 * each is also kept here, so that unbind can detach the listeners after the activity's fields are
 * cleared. Each lookup is required, so a layout without one of these ids fails in the constructor
 * rather than later.
 */
package com.bravano.vvportal.course.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.touchv.agxsE73.R;

import com.bravano.vvportal.customview.FlexibleViewPager;
import com.bravano.vvportal.customview.RoundRectProgressBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the views of activity_course_card to the activity and routes clicks on the favourite
 * button, the switch label, the turn button and the return control. unbind undoes both.
 */
public class CourseCardActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; unbind uses this to tell whether it has already been called.
     */
    private CourseCardActivity target;

    /**
     * Kept apart from the activity's fields because unbind nulls those first, and because the
     * return control has no field on the activity at all.
     */
    private View viewFav;
    private View viewSwitch;
    private View viewTurn;
    private View viewReturn;

    public CourseCardActivity_ViewBinding(final CourseCardActivity target, View source) {
        this.target = target;

        // Reused for each clickable lookup: the view is found once as a plain View and then cast
        // for the field, so the listener goes on the same object the field holds.
        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_card_title, "field 'tvTitle'", TextView.class);
        target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_course_card_page, "field 'tvPage'", TextView.class);
        // The description names both the field and the click method; it appears in the error
        // thrown when the id is not in source.
        view = Utils.findRequiredView(source, R.id.tv_course_card_switch, "field 'tvSwitch' and method 'onSwitchPageClick'");
        target.tvSwitch = Utils.castView(view, R.id.tv_course_card_switch, "field 'tvSwitch'", TextView.class);
        viewSwitch = view;
        view.setOnClickListener(new CourseCardSwitchClickListener(target));

        view = Utils.findRequiredView(source, R.id.btn_course_card_fav, "field 'btnFav' and method 'onFavClick'");
        target.btnFav = Utils.castView(view, R.id.btn_course_card_fav, "field 'btnFav'", ImageView.class);
        viewFav = view;
        view.setOnClickListener(new CourseCardFavClickListener(target));

        // Bound as plain View with no type check, like mPuppet and titleGroup below.
        target.tvNoFav = Utils.findRequiredView(source, R.id.tv_nothing_card, "field 'tvNoFav'");
        target.mPuppet = Utils.findRequiredView(source, R.id.rl_course_card_mask, "field 'mPuppet'");
        target.rootView = Utils.findRequiredViewAsType(source, R.id.ctl_course_card_act, "field 'rootView'", ViewGroup.class);
        target.rpb = Utils.findRequiredViewAsType(source, R.id.rpb_course_card, "field 'rpb'", RoundRectProgressBar.class);
        target.titleGroup = Utils.findRequiredView(source, R.id.rl_course_card_title_group, "field 'titleGroup'");
        target.pager = Utils.findRequiredViewAsType(source, R.id.fvp_course_card_act, "field 'pager'", FlexibleViewPager.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl_card_act, "field 'srl'", SmartRefreshLayout.class);
        target.gv = Utils.findRequiredViewAsType(source, R.id.gesture_view_course_card, "field 'gv'", GestureViewCourseCard.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_course_card_act, "field 'progressBar'", ProgressBar.class);

        view = Utils.findRequiredView(source, R.id.btn_course_card_turn, "field 'btnTurn' and method 'onTurnPageClick'");
        target.btnTurn = Utils.castView(view, R.id.btn_course_card_turn, "field 'btnTurn'", ImageView.class);
        viewTurn = view;
        view.setOnClickListener(new CourseCardTurnClickListener(target));

        target.tvLoadLeft = Utils.findRequiredViewAsType(source, R.id.tv_course_card_load_left, "field 'tvLoadLeft'", TextView.class);
        target.tvLoadRight = Utils.findRequiredViewAsType(source, R.id.tv_course_card_load_right, "field 'tvLoadRight'", TextView.class);

        // Only the listener is bound here; the activity keeps no reference to this view.
        view = Utils.findRequiredView(source, R.id.btn_course_card_return, "method 'onReturnClick'");
        viewReturn = view;
        view.setOnClickListener(new CourseCardReturnClickListener(target));
    }

    @Override
    public void unbind() {
        // A local copy lets the fields be cleared after this.target is already null.
        CourseCardActivity target = this.target;
        if (target == null) {
            // A second unbind fails here rather than on a view reference that was already cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.tvPage = null;
        target.tvSwitch = null;
        target.btnFav = null;
        target.tvNoFav = null;
        target.mPuppet = null;
        target.rootView = null;
        target.rpb = null;
        target.titleGroup = null;
        target.pager = null;
        target.srl = null;
        target.gv = null;
        target.progressBar = null;
        target.btnTurn = null;
        target.tvLoadLeft = null;
        target.tvLoadRight = null;

        // Each listener holds the activity, so detaching them drops that reference from views that
        // may outlive it.
        viewSwitch.setOnClickListener(null);
        viewSwitch = null;
        viewFav.setOnClickListener(null);
        viewFav = null;
        viewTurn.setOnClickListener(null);
        viewTurn = null;
        viewReturn.setOnClickListener(null);
        viewReturn = null;
    }
}
