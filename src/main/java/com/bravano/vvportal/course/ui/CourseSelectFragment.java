/*
 * Shows one unit of a course book as a pager of lesson pages with a progress bar, and lets the
 * user move between units, pick a unit and lesson from a menu, or open a lesson card or the
 * favourites card. onCreate reads the arguments and any restored indexes. onCreateView binds the
 * views, registers with EventBus and starts loadCourseData, which reads the course on an io thread
 * and then calls refreshPage on the main thread. refreshPage rebuilds the pager for unitIndex and
 * lessonIndex, and each page selection writes both indexes to the stored CourseProgress. Menu,
 * option and card actions arrive as EventBus events; onDestroyView removes the registration,
 * posted callbacks and subscriptions.
 */
package com.bravano.vvportal.course.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.touchv.agxsE73.R;

import com.bravano.vvportal.BaseActivity;
import com.bravano.vvportal.BaseFragment;
import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.book.BookInfoHelper;
import com.bravano.vvportal.coursecard.data.room.CourseProgress;
import com.bravano.vvportal.coursecard.data.room.CourseProgressDao;
import com.bravano.vvportal.coursecard.event.CourseMenuReturnEvent;
import com.bravano.vvportal.coursecard.event.FavClickEvent;
import com.bravano.vvportal.coursecard.event.MenuClickEvent;
import com.bravano.vvportal.coursecard.event.OpenCardEvent;
import com.bravano.vvportal.coursecard.event.OptCancelEvent;
import com.bravano.vvportal.coursecard.event.SelectUnitEvent;
import com.bravano.vvportal.customview.FlexibleViewPager;
import com.bravano.vvportal.customview.RoundRectProgressBar;
import com.bravano.vvportal.customview.commontitlebar.SuperTitleBar;
import com.bravano.vvportal.database.CourseCardDatabase;
import com.bravano.vvportal.database.dao.course.CourseDao;
import com.bravano.vvportal.database.helper.manager.WriteDatabase;
import com.bravano.vvportal.database.helper.manager.WriteDbManager;
import com.bravano.vvportal.entity.CourseBook;
import com.bravano.vvportal.event.GetBookInfoEvent;
import com.bravano.vvportal.logs.LogTool;
import com.bravano.vvportal.multimedia.model.Course;
import com.bravano.vvportal.multimedia.model.CourseUnit;
import com.bravano.vvportal.multimedia.model.Lesson;
import com.bravano.vvportal.multimedia.util.CourseUnitUtil;
import com.bravano.vvportal.point.PointIntentService;
import com.bravano.vvportal.statistic.StatisticHelper;
import com.bravano.vvportal.util.FragmentUtils;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseSelectFragment extends BaseFragment {
    SuperTitleBar stb;
    View rootView;
    RoundRectProgressBar pb;
    TextView tvProgress;
    View pbLoading;

    View ivLeft;
    View ivRight;
    TextView tvLeft;
    TextView tvRight;

    FlexibleViewPager pager;
    View loadLeft;
    View loadRight;
    TextView tvLoadLeft;
    TextView tvLoadRight;
    View mPuppet;

    /**
     * Pixel size of course_select_page_margin, set by the view binding.
     */
    public int pagerPadding;

    /**
     * Set by refreshPage from the current course; while it is still 0, hasNextUnit is false.
     */
    private int unitCount;
    /**
     * Pages in the current unit, or 1 when the current entry is not a unit.
     */
    private int lessonCount;

    private PageChangeListener pageChangeListener;
    BaseActivity activity;

    private Unbinder unbinder;

    private CourseBook bookItem;
    /**
     * Course used for the pages and the background colour. It stays null until a load finds the
     * course.
     */
    private Course courseData;
    /**
     * Same course queried with the last flag set to true; only the menu fragment receives it.
     */
    private Course courseDataWithDraft;

    private Handler uiHandler;

    private CompositeDisposable disposables;

    /**
     * Passed to the menu fragment, and cleared by the first showMenuFragment call even if a menu
     * was already present.
     */
    private boolean isFirstMenu = true;

    /**
     * Both indexes are zero-based, kept under keys "3" and "1" across recreation, and read by
     * refreshPage.
     */
    private int unitIndex;
    private int lessonIndex;

    private CourseUnit currentUnit;

    private CourseUnit userSelect;

    private AlphaAnimation fadeInAnimation;

    /**
     * True only when the view was created without saved state; only then does loadCourseData
     * replace the indexes.
     */
    public boolean isFirstLaunch = true;

    /**
     * Seconds since the epoch.
     */
    private long startTime;

    /**
     * -1 when the argument is missing, which turns off the user's start position.
     */
    private int selectUnit;

    private int selectLesson;

    /**
     * Read in loadCourseData and created or updated by saveProgress on the app executor, so one
     * object serves both paths.
     */
    private CourseProgress cardProgress;


    /**
     * selectUnit and selectLesson only take effect on a first launch with a non-null userSelect,
     * and only when neither is -1. Otherwise the stored card progress decides the start position.
     */
    public static CourseSelectFragment newInstance(CourseBook bookItem,
                                                   CourseUnit userSelect,
                                                   int selectUnit,
                                                   int selectLesson) {
        // These keys must match the ones read in readArguments.
        Bundle args = new Bundle();
        args.putSerializable("2", bookItem);
        args.putSerializable("USER_SELECT", userSelect);
        args.putInt("USER_SELECT_UNIT", selectUnit);
        args.putInt("USER_SELECT_LESSON", selectLesson);

        CourseSelectFragment fragment = new CourseSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Uses the startTime from the start of the visit; without a book nothing is logged.
     */
    public void sendCloseStatistic() {
        if (this.bookItem != null) {
            StatisticHelper.logCourseVisit(false, this.bookItem.id, this.bookItem.companyId,
                    0, this.startTime, this.bookItem.bookType);
        }
    }

    @Override
    public void onDestroyView() {
        // Pending posts and subscriptions are dropped before unbind nulls the views, so no late
        // callback runs against cleared fields.
        uiHandler.removeCallbacksAndMessages(null);
        disposables.clear();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_select, container, false);
        unbinder = ButterKnife.bind(this, view);
        disposables = new CompositeDisposable();
        // Decides whether loadCourseData may overwrite the indexes restored in onCreate.
        isFirstLaunch = savedInstanceState == null;

        // Undone in onDestroyView, so each created view has exactly one registration.
        EventBus.getDefault().register(this);
        // Needs pbLoading, so it must run after ButterKnife.bind.
        showLoading();
        createFadeAnimation();
        initViews();
        // Consuming every touch on the root keeps touches from reaching views beneath this
        // fragment.
        view.setOnTouchListener((v, event) -> true);
        return view;
    }

    private void setupPager() {
        pager.setLoadViews(loadLeft, loadRight);
        pager.setOnRefreshListener(new CourseSelectRefreshListener(this));
    }

    private void initViews() {
        stb.setTitleTextColor(Color.WHITE);
        stb.setTitleClickListener(new CourseSelectTitleClickListener(this));
        // Keeps three pages on each side of the current one alive.
        pager.setOffscreenPageLimit(3);
        pager.setPageTransformer(true, new TransformerItem());
        pageChangeListener = new PageChangeListener();
        setupPager();
    }

    /**
     * Played on the pager by every refreshPage.
     */
    private void createFadeAnimation() {
        fadeInAnimation = new AlphaAnimation(0f, 1f);
        fadeInAnimation.setDuration(500);
    }

    /**
     * Sends the same book extras as openCourseCard, plus "a12" set to true and no page data; it
     * reads courseData.style, so it needs a loaded course.
     */
    private void openFavCard() {
        Intent intent = new Intent(activity, CourseCardActivity.class);
        intent.putExtra("a1", String.valueOf(System.currentTimeMillis() / 1000));
        intent.putExtra("a9", String.valueOf(bookItem.companyId));
        intent.putExtra("a10", bookItem.companyIdentifier);
        intent.putExtra("a6", bookItem.id);
        intent.putExtra("a11", bookItem.identifier);
        intent.putExtra("a8", courseData.style.backgroundColor);
        intent.putExtra("a12", true);

        startActivity(intent);
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * needOpenFallback is true for the first load and false for the reload after GetBookInfoEvent,
     * so a course that is still missing does not start the fallback again. On a first launch with
     * userSelect set and selectUnit 2, selectLesson 1, the start is unit 2, lesson 1. If either
     * value is -1, the start comes from cardProgress instead, or stays 0/0 if there is no
     * progress.
     */
    private void loadCourseData(boolean needOpenFallback) {
        disposables.add(Completable.create(e -> {
            WriteDatabase database = WriteDbManager.getInstance().openDatabase();
            try {
                courseData = CourseDao.getInstance().queryCourse(database, bookItem.id,
                        10, false, false, false);
                // A course not stored yet stays null until the fallback below fills it.
                if (courseData != null) {
                    CourseUnitUtil.initUnits(courseData.units, true);
                    courseDataWithDraft = CourseDao.getInstance().queryCourse(database, bookItem.id,
                            10, false, false,
                            true);

                    cardProgress = CourseCardDatabase.getInstance(activity).courseProgressDao()
                            .query(courseData.id, VVPApplication.instance.member.id);
                }

                if (isFirstLaunch) {
                    if (userSelect != null && selectUnit != -1 && selectLesson != -1) {
                        unitIndex = selectUnit;
                        lessonIndex = selectLesson;
                    } else if (cardProgress != null){
                        unitIndex = cardProgress.unitIndex;
                        lessonIndex = cardProgress.lessonIndex;
                    }
                }
                if (courseData == null) {
                    if (needOpenFallback) {
                        openCourseFallback();
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                // Closed in finally so every openDatabase is paired with a close, even when a
                // query throws.
                WriteDbManager.getInstance().closeDatabase();
            }

            // Completes even after a caught exception, so the loading view is always hidden;
            // refreshPage then returns early if courseData is null.
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                            // Posted through uiHandler so that onDestroyView can cancel it with
                            // removeCallbacksAndMessages.
                            uiHandler.postDelayed(()->{
                                pbLoading.setVisibility(View.GONE);
                                refreshPage();
                            }, 300);
                        }
                        , LogTool::log));
    }

    /**
     * If BookInfoHelper is disabled or fillBookInfo throws, the host activity is told the course
     * data is missing; otherwise the result goes to CourseFillCallback.
     */
    private void openCourseFallback() {
        if (BookInfoHelper.isEnabled()) {
            try {
                BookInfoHelper.fillBookInfo(false,
                        bookItem.companyId,
                        bookItem.companyIdentifier,
                        bookItem.identifier,
                        bookItem.id,
                        null,
                        new CourseFillCallback(this));
            } catch (Exception e) {
                activity.onCourseDataMissing();
            }
        } else {
            activity.onCourseDataMissing();
        }
    }

    private void showLoading() {
        pbLoading.setVisibility(View.VISIBLE);
        loadCourseData(true);
    }

    /**
     * The listener is removed first, so the adapter swap and setCurrentItem below do not save
     * progress for pages in between. An early return leaves the pager as it was, with no listener.
     */
    private void refreshPage() {
        pager.removeOnPageChangeListener(pageChangeListener);
        if (courseData == null || courseData.units == null) {
            return;
        }

        if (courseData.style != null) {
            rootView.setBackgroundColor(courseData.style.backgroundColor);
        }

        unitCount = courseData.units.size();

        // A stored unit index beyond the course, such as 5 in a 3-unit course, leaves the page
        // without content.
        if (unitIndex >= unitCount) {
            return;
        }
        currentUnit = courseData.units.get(unitIndex);

        if (currentUnit.lessons == null) {
            return;
        }

        // An entry that is not a unit counts as one page with an empty title, so the progress
        // reads page 1 of 1.
        if (currentUnit.isUnit()) {
            lessonCount = currentUnit.lessons.size();
            stb.setTitle(currentUnit.title);
        } else {
            lessonCount = 1;
            stb.setTitle("");
        }
        updateProgress(lessonIndex, lessonCount);
        tvLeft.setText(getString(R.string.pre_unit));
        tvRight.setText(getString(R.string.next_unit));
        pager.setAdapter(new CourseSelectPagerAdapter(getChildFragmentManager(), currentUnit, bookItem));
        pager.startAnimation(fadeInAnimation);
        // Posted so the current item is set after the new adapter is attached. onPageSelected is
        // then called by hand, because setCurrentItem ran before the listener was added; this also
        // saves progress for the shown lesson. Two refreshes can post this block before either
        // runs, so the listener is removed before it is added: the pager holds one copy only.
        uiHandler.post(()->{
            pager.setCurrentItem(lessonIndex);
            pager.removeOnPageChangeListener(pageChangeListener);
            pager.addOnPageChangeListener(pageChangeListener);
            pageChangeListener.onPageSelected(lessonIndex);
            updateNavButtons(R.string.course_select_release_left, R.string.course_select_release_right);
        });
    }

    /**
     * When a neighbouring unit exists, the pull label shows the given text; otherwise it shows
     * course_no_more_data. The arrow and text are then INVISIBLE rather than GONE, so the layout
     * keeps their space.
     */
    final void updateNavButtons(int leftRes, int rightRes) {
        if (hasPreviousUnit()) {
            tvLoadLeft.setText(leftRes);
            tvLeft.setVisibility(View.VISIBLE);
            ivLeft.setVisibility(View.VISIBLE);
        } else {
            tvLoadLeft.setText(R.string.course_no_more_data);
            tvLeft.setVisibility(View.INVISIBLE);
            ivLeft.setVisibility(View.INVISIBLE);
        }

        if (hasNextUnit()) {
            tvLoadRight.setText(rightRes);
            tvRight.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.VISIBLE);
        } else {
            tvLoadRight.setText(R.string.course_no_more_data);
            tvRight.setVisibility(View.INVISIBLE);
            ivRight.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The "MENU" tag check stops a second menu from being added. The back-stack entry lets
     * popMenuFragment and handleBackPress close it.
     */
    private void showMenuFragment() {
        FragmentManager manager = getChildFragmentManager();
        Fragment menuFrag = manager.findFragmentByTag("MENU");
        if (menuFrag == null) {
            menuFrag = CourseDetailMenuFragment.newInstance(
                    bookItem,
                    courseDataWithDraft,
                    null,
                    isFirstMenu);

            FragmentTransaction transaction = FragmentUtils.beginTransaction(manager);
            transaction.add(R.id.container_course_select_frag, menuFrag, "MENU");
            transaction.addToBackStack(null);
            transaction.commit();
        }
        isFirstMenu = false;
    }

    /**
     * Pops the top back-stack entry, which is only done when a "MENU" fragment exists.
     */
    private void popMenuFragment(){
        FragmentManager manager = getChildFragmentManager();
        Fragment menuFrag = manager.findFragmentByTag("MENU");
        if (menuFrag != null) {
           manager.popBackStack();
        }
    }

    /**
     * Uses a plain remove because the option dialog is shown without a back-stack entry.
     */
    private void removeOptionFragment(){
        FragmentManager manager = getChildFragmentManager();
        Fragment optFrg = manager.findFragmentByTag("OPT");
        if (optFrg != null) {
            FragmentTransaction transaction = FragmentUtils.beginTransaction(manager);
            transaction.remove(optFrg);
            transaction.commit();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        activity = (BaseActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        restoreState(savedInstanceState);
        if (savedInstanceState == null) {
            recordCourseOpen();
        }
    }

    private void readArguments() {
        Bundle args = getArguments();
        bookItem = (CourseBook) args.getSerializable("2");
        userSelect = (CourseUnit) args.getSerializable("USER_SELECT");
        selectUnit = args.getInt("USER_SELECT_UNIT", -1);
        selectLesson = args.getInt("USER_SELECT_LESSON", -1);

        // Created in onCreate, so it posts to the main thread.
        uiHandler = new Handler();
    }

    /**
     * Keys "1", "3" and "4" must match those written in onSaveInstanceState. startTime survives recreation,
     * so the close statistic covers the whole visit.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            lessonIndex = savedInstanceState.getInt("1");
            unitIndex = savedInstanceState.getInt("3");
            startTime = savedInstanceState.getLong("4");
        } else {
            startTime = System.currentTimeMillis() / 1000;
        }
    }

    private void recordCourseOpen() {
        if (bookItem != null) {
            StatisticHelper.logCourseVisit(true, bookItem.id, bookItem.companyId, 0, startTime, bookItem.bookType);
            // 记录积分
            PointIntentService.recordPoint(12, 0);
        }


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match restoreState.
        outState.putInt("1", lessonIndex);
        outState.putInt("3", unitIndex);
        outState.putLong("4", startTime);
    }

    public void onLeftClick() {
        goToPreviousUnit();
    }

    public void onRightClick() {
        goToNextUnit();
    }

    /**
     * With 4 units the indexes run from 0 to 3, so a next unit exists while unitIndex is 2 or
     * less.
     */
    final boolean hasNextUnit() {
        return unitIndex < unitCount - 1;
    }

    final boolean hasPreviousUnit() {
        return unitIndex > 0;
    }

    /**
     * Every unit change starts at the new unit's first lesson.
     */
    final void goToPreviousUnit() {
        unitIndex--;
        lessonIndex = 0;
        refreshPage();
    }

    final void goToNextUnit() {
        unitIndex++;
        lessonIndex = 0;
        refreshPage();
    }


    /**
     * Returns true when a child entry such as the menu was popped, so the caller can skip its own
     * back handling.
     */
    public boolean handleBackPress() {
        FragmentManager manager = getChildFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
            return true;
        }
        return false;
    }


    /**
     * progress is zero-based. For progress 2 and max 5, the text gets 3 and 5 and the bar gets
     * (2+1)*100/5 = 60.
     */
    private void updateProgress(int progress, int max) {
        tvProgress.setText(String.format(getString(R.string.course_unit_progress), progress + 1, max));
        pb.setProgress((progress + 1) * 100f / max);
    }

    public void onOptClick(){
        FragmentManager manager = getChildFragmentManager();
        // The "OPT" tag check keeps only one option dialog showing.
        if (manager.findFragmentByTag("OPT") == null) {
            CourseOptionFragment optDialog = CourseOptionFragment.newInstance();
            optDialog.show(manager, "OPT");
        }
    }

    class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // Also called by hand from refreshPage, which keeps lessonIndex, the progress bar and
            // the stored progress in step.
            lessonIndex = position;
            updateProgress(lessonIndex, lessonCount);
            saveProgress();
        }
    }

    /**
     * Runs on the app executor and needs courseData to be loaded for its id. The same
     * CourseProgress object is inserted again after each change.
     */
    private void saveProgress(){
        VVPApplication.instance.executor.execute(() -> {
            try {
                CourseProgressDao progressDao = CourseCardDatabase
                        .getInstance(VVPApplication.instance).courseProgressDao();

                if (cardProgress == null) {
                    cardProgress = new CourseProgress(courseData.id,
                            VVPApplication.instance.member.id, unitIndex, lessonIndex, -1);
                } else {
                    cardProgress.unitIndex = unitIndex;
                    cardProgress.lessonIndex = lessonIndex;
                }
                progressDao.insert(cardProgress);
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMenuClick(MenuClickEvent message){
        // The option dialog is removed before the menu opens, so the two never show together.
        removeOptionFragment();
        showMenuFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOptCancel(OptCancelEvent message) {
        removeOptionFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavClick(FavClickEvent message){
        removeOptionFragment();
        openFavCard();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBookInfo(GetBookInfoEvent event) {
        // Reloads without the fallback, so a course that is still missing ends the attempts here.
        if (event.bookInfo != null) {
            loadCourseData(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectUnitClick(SelectUnitEvent message){
        selectUnitAndLesson(message.unitIndex,message.lessonIndex);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseMenuReturnClick(CourseMenuReturnEvent message){
        popMenuFragment();
    }

    /**
     * lessonIndex is set first in both branches. In the same unit, setCurrentItem fires the page
     * listener, which updates and saves progress if the page changes; in a new unit, refreshPage
     * opens at that lesson.
     */
    private void selectUnitAndLesson(int unit, int lesson) {
        popMenuFragment();
        lessonIndex = lesson;
        if (unitIndex == unit) {
            pager.setCurrentItem(lessonIndex);
        } else {
            unitIndex = unit;
            refreshPage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenCardAct(OpenCardEvent message){
        // The current lessonIndex is sent as the source index.
        openCourseCard(lessonIndex, message.revealX, message.revealY, message.book, message.page,
                message.mode, message.title);
    }

    /**
     * The bookItem parameter shadows the field, so the extras come from the event's book; the
     * background colour still comes from courseData.
     */
    private void openCourseCard(int sourceIndex, int revealX, int revealY,
                               CourseBook bookItem, Lesson pageData, int mode, String pageTitle) {
        Intent intent = new Intent(activity, CourseCardActivity.class);
        // Timestamp in seconds, stored as a string.
        intent.putExtra("a1", String.valueOf(System.currentTimeMillis() / 1000));
        intent.putExtra("a2", sourceIndex);
        intent.putExtra("a3", revealX);
        intent.putExtra("a4", revealY);
        intent.putExtra("a9", String.valueOf(bookItem.companyId));
        intent.putExtra("a10", bookItem.companyIdentifier);
        intent.putExtra("a6", bookItem.id);
        intent.putExtra("a11", bookItem.identifier);
        intent.putExtra("a7", pageData);
        intent.putExtra("a8", courseData.style.backgroundColor);
        intent.putExtra("a13", mode);
        intent.putExtra("a14", pageTitle);

        startActivity(intent);
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        StatisticHelper.logCardOpen(pageData, bookItem);

    }
}
