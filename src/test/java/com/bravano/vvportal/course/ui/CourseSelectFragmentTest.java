/*
 * Drives the course selection screen under Robolectric against a PortalServer serving stubs/data,
 * launching CourseSelectActivity through the CourseScreen helpers and checking what the screen
 * shows, what it starts and what it records. Every test gets a fresh server, and both Room
 * databases are emptied in setUp, so stored progress and statistic rows from an earlier test
 * cannot change what a launch restores or what a count finds. Database work runs on the
 * application's executor through onExecutor, while screen state is read from the fragment's fields
 * and polled with waitFor. The shown, nav and pull helpers reduce the title, progress, side labels
 * and pager drags to strings and checks that the assertions compare. tearDown finishes every
 * activity recorded in launched before it stops the server and clears the API domain.
 */
package com.bravano.vvportal.course.ui;

import static com.bravano.vvportal.course.ui.CourseScreen.launch;
import static com.bravano.vvportal.course.ui.CourseScreen.loaded;
import static com.bravano.vvportal.course.ui.CourseScreen.visibleText;
import static com.bravano.vvportal.course.ui.CourseScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import cn.touchv.agxsE73.R;

import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.coursecard.data.room.CourseProgress;
import com.bravano.vvportal.database.CourseCardDatabase;
import com.bravano.vvportal.database.StatisticDatabase;
import com.bravano.vvportal.database.helper.manager.WriteDbManager;
import com.bravano.vvportal.entity.CourseBook;
import com.bravano.vvportal.multimedia.model.CourseUnit;
import com.bravano.vvportal.multimedia.model.Lesson;
import com.bravano.vvportal.network.RequestParams;
import com.bravano.vvportal.network.request.RequestExecutor;
import com.bravano.vvportal.point.PointIntentService;
import com.bravano.vvportal.preference.AppPrefs;
import com.bravano.vvportal.statistic.dao.OpenCloseBook;
import com.bravano.vvportal.stub.PortalServer;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The course screen as the launcher hosts it, on the stand-in's book 101: entry 0 is a plain
 * lesson entry, entry 1 the unit "Unit 1: Greetings" with two lessons and a draft.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseSelectFragmentTest {
    /**
     * Rebuilt in every setUp; its url() becomes the API domain, so the screen's course fill and
     * all other network calls reach it.
     */
    private PortalServer server;
    /**
     * Controllers that tearDown takes through pause, stop and destroy. A test that destroys a
     * controller itself does not add it here, so no controller is destroyed twice.
     */
    private final List<ActivityController<CourseSelectActivity>> launched = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = PortalServer.start(Paths.get("stubs/data"), 0);
        // Reset to null in tearDown so that no later test inherits this server's address.
        AppPrefs.saveApiDomain(server.url());
        // The Room databases outlive a test: empty them (Room refuses the main thread).
        onExecutor(() -> {
            // Dropping stored course progress keeps a launch from restoring the unit that an
            // earlier test reached.
            CourseCardDatabase.getInstance(VVPApplication.instance).clearAllTables();
            // Emptied so that visits() and the view-detail count see only the rows this test
            // writes.
            StatisticDatabase.getInstance().clearAllTables();
            return null;
        });
    }

    @After
    public void tearDown() {
        for (ActivityController<CourseSelectActivity> controller : launched) {
            // Ends each screen's lifecycle while its server is still running; the server is
            // stopped only after this loop.
            controller.pause().stop().destroy();
        }
        server.stop();
        AppPrefs.saveApiDomain(null);
    }

    /**
     * Records the controller for tearDown and returns the activity before the course has loaded,
     * which is why the first test can still see the loading bar; callers use loaded() to wait for
     * the content.
     */
    private CourseSelectActivity start(int bookId) {
        ActivityController<CourseSelectActivity> controller = launch(bookId);
        launched.add(controller);
        return controller.get();
    }

    /**
     * Blocks the test thread until the callable has run on the application's executor and returns
     * its value. An exception thrown inside comes back from Future.get wrapped in an
     * ExecutionException, so the test still fails.
     */
    private static <T> T onExecutor(Callable<T> call) throws Exception {
        return VVPApplication.instance.executor.submit(call).get();
    }

    /** The unit title, the progress text and the bar. */
    private static String shown(CourseSelectFragment f) {
        // The first entry, for example, reads "[] 1/1 100.0": the title list has no visible text,
        // the progress is lesson 1 of 1 and the bar is full.
        return visibleText(f.stb) + " " + f.tvProgress.getText() + " " + f.pb.getProgress();
    }

    @Test
    public void startFillsTheMissingCourseAndShowsItsFirstUnit() throws Exception {
        CourseSelectActivity activity = start(101);
        CourseSelectFragment fragment = CourseScreen.fragment(activity);
        // Checked before loaded(): the loading bar is visible while the missing course is being
        // filled from the server.
        assertEquals(View.VISIBLE, fragment.pbLoading.getVisibility());

        loaded(activity);
        assertEquals(View.GONE, fragment.pbLoading.getVisibility());
        // Entry 0 is a single lesson with no unit title, so the title is empty and 1/1 gives a
        // full bar of 100.0.
        assertEquals("[] 1/1 100.0", shown(fragment));
        assertEquals(Color.parseColor("#1565C0"), ((ColorDrawable) fragment.rootView.getBackground()).getColor());
        assertEquals(1, fragment.pager.getAdapter().getCount());
        assertTrue(visibleText(fragment.pager).contains("How this course works"));
    }

    /** Pulls the pager by dx pixels and releases it. */
    private static void pull(CourseSelectFragment f, float dx, boolean loadViewShows) {
        // All three events share the down time t. The move and the up are stamped 50 ms and 100 ms
        // later, so the pager receives a complete drag.
        long t = SystemClock.uptimeMillis();
        f.pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        f.pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300 + dx, 300, 0));
        // Checked while the finger is still down. A rightward pull (dx > 0) concerns loadLeft and
        // a leftward pull concerns loadRight.
        assertEquals(loadViewShows, (dx > 0 ? f.loadLeft : f.loadRight).getVisibility() == View.VISIBLE);
        f.pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300 + dx, 300, 0));
    }

    private static String nav(CourseSelectFragment f) {
        // Visibility values print as Android's constants, so 0 is VISIBLE and 4 is INVISIBLE. For
        // example, "4 4 No more data" means the arrow and the label are hidden and the end text is
        // shown.
        return f.ivLeft.getVisibility() + " " + f.tvLeft.getVisibility() + " " + f.tvLoadLeft.getText() + " / "
                + f.ivRight.getVisibility() + " " + f.tvRight.getVisibility() + " " + f.tvLoadRight.getText();
    }

    @Test
    public void arrowsLabelsAndPullsMoveBetweenUnits() throws Exception {
        CourseSelectActivity activity = start(101);
        // The fill and both loads end before the clock moves, so both of their refreshes show the
        // unit: the pull below must still land on the next unit's first lesson
        for (int i = 0; i < 20; i++) {
            // Twenty turns of the main looper with 50 ms sleeps give about a second of real time,
            // in which the background fill and both loads can post their results.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        CourseSelectFragment f = loaded(activity);
        // The first entry has no previous unit, so the left side is hidden and reads "No more
        // data", while the right side offers the next unit.
        assertEquals("4 4 No more data / 0 0 Release for the next unit", nav(f));
        assertEquals("Next unit", f.tvRight.getText().toString());

        pull(f, 300, true);   // past the first page, no previous unit: nothing happens
        pull(f, -40, true);   // too short a pull
        // The condition holds at once. The call only passes through waitFor, so the check after it
        // shows whether either pull changed the unit.
        waitFor(() -> true);
        assertEquals("[] 1/1 100.0", shown(f));

        pull(f, -300, true);  // past the last page: the next unit
        waitFor(() -> shown(f).startsWith("[Unit 1"));
        // Unit 1 has two lessons, so its first page reads 1/2 and the bar shows 50.0.
        assertEquals("[Unit 1: Greetings] 1/2 50.0", shown(f));
        assertEquals(View.INVISIBLE, f.loadLeft.getVisibility());
        // The mirror of the first entry: the left side now offers the previous unit, and the right
        // side is hidden with "No more data".
        assertEquals("0 0 Release for the previous unit / 4 4 No more data", nav(f));

        // The label and the arrow on each side change the unit. Each click waits for the title to
        // change before the next one, so two unit loads never overlap.
        f.tvLeft.performClick();
        waitFor(() -> shown(f).startsWith("[]"));
        f.ivRight.performClick();
        waitFor(() -> shown(f).startsWith("[Unit 1"));
        f.ivLeft.performClick();
        waitFor(() -> shown(f).startsWith("[]"));
        f.tvRight.performClick();
        waitFor(() -> shown(f).startsWith("[Unit 1"));
        // Jumps to the unit's second lesson without animation, so the pulls that follow start from
        // the last page.
        f.pager.setCurrentItem(1, false);
        pull(f, -300, true);  // past the last page, no next unit
        pull(f, 300, false);  // not on the first page: the pager itself scrolls back
        waitFor(() -> f.pager.getCurrentItem() == 0);
        // Back on page 0 of the same unit, the screen still shows Unit 1 at 1/2, so neither of the
        // two pulls changed the unit.
        assertEquals("[Unit 1: Greetings] 1/2 50.0", shown(f));
    }

    private static DialogFragment options(CourseSelectFragment f) throws Exception {
        // Opens the options dialog and waits until the child fragment manager holds it under the
        // tag OPT. A non-null view means the dialog's layout exists, so callers can click its rows
        // directly.
        f.onOptClick();
        waitFor(() -> f.getChildFragmentManager().findFragmentByTag("OPT") != null);
        DialogFragment opt = (DialogFragment) f.getChildFragmentManager().findFragmentByTag("OPT");
        assertNotNull(opt.getView());
        return opt;
    }

    @Test
    public void optionsOpenTheMenuTheFavouritesOrClose() throws Exception {
        CourseSelectActivity activity = start(101);
        CourseSelectFragment f = loaded(activity);
        f.stb.getChildAt(0).performClick();   // the title opens the options too
        waitFor(() -> f.getChildFragmentManager().findFragmentByTag("OPT") != null);
        // The menu row opens the MENU dialog in place of the options dialog, which is gone once
        // MENU shows.
        options(f).getView().findViewById(R.id.tv_course_option_menu).performClick();
        waitFor(() -> f.getChildFragmentManager().findFragmentByTag("MENU") != null);
        assertNull(f.getChildFragmentManager().findFragmentByTag("OPT"));
        View menu = f.getChildFragmentManager().findFragmentByTag("MENU").getView();
        assertEquals(Arrays.asList("Return", "How this course works", "Unit 1: Greetings", "Hello and goodbye",
                "Introducing yourself", "Asking how someone is"), visibleText(menu));
        // The draft cannot be picked; "Asking how someone is" is page 2 of the unit
        ViewGroup rows = menu.findViewById(R.id.ll_course_menu);
        assertFalse(rows.getChildAt(3).hasOnClickListeners());
        // Picking this row both closes MENU and moves the pager, so the wait below needs both
        // before the checks run.
        rows.getChildAt(4).performClick();
        waitFor(() -> f.getChildFragmentManager().findFragmentByTag("MENU") == null && shown(f).startsWith("[Unit"));
        // The picked lesson is the unit's second page, so the screen shows 2/2 with a full bar and
        // the pager is at index 1.
        assertEquals("[Unit 1: Greetings] 2/2 100.0", shown(f));
        assertEquals(1, f.pager.getCurrentItem());

        // The favourites row closes the dialog and starts CourseCardActivity for book 101 with the
        // boolean extra set.
        options(f).getView().findViewById(R.id.tv_course_option_fav).performClick();
        waitFor(() -> f.getChildFragmentManager().findFragmentByTag("OPT") == null);
        Intent fav = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseCardActivity.class.getName(), fav.getComponent().getClassName());
        assertTrue(fav.getBooleanExtra("a12", false));
        assertEquals(101, fav.getIntExtra("a6", 0));

        // Cancel only closes the dialog and starts nothing.
        options(f).getView().findViewById(R.id.tv_course_option_cancel).performClick();
        waitFor(() -> f.getChildFragmentManager().findFragmentByTag("OPT") == null);

        // Back pops the menu first, then leaves; the menu's return closes it too
        options(f).getView().findViewById(R.id.tv_course_option_menu).performClick();
        waitFor(() -> f.getChildFragmentManager().findFragmentByTag("MENU") != null);
        // With MENU open, Back only dismisses it, and the activity keeps running.
        activity.onBackPressed();
        waitFor(() -> f.getChildFragmentManager().findFragmentByTag("MENU") == null);
        assertFalse(activity.isFinishing());
        options(f).getView().findViewById(R.id.tv_course_option_menu).performClick();
        waitFor(() -> f.getChildFragmentManager().findFragmentByTag("MENU") != null);
        // The menu's return row closes MENU the same way Back does.
        f.getChildFragmentManager().findFragmentByTag("MENU").getView().findViewById(R.id.tv_course_menu_return).performClick();
        waitFor(() -> f.getChildFragmentManager().findFragmentByTag("MENU") == null);
        // With no dialog left open, Back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static String progress() throws Exception {
        // Reads the stored progress of course 101 for the current member and returns it as
        // "unit,lesson", or null when there is no row. For example, "1,1" is the second lesson of
        // entry 1.
        CourseProgress p = onExecutor(() -> CourseCardDatabase.getInstance(VVPApplication.instance)
                .courseProgressDao().query(101, VVPApplication.instance.member.id));
        return p == null ? null : p.unitIndex + "," + p.lessonIndex;
    }

    @Test
    public void progressIsSavedRestoredOverriddenAndSurvivesRecreation() throws Exception {
        // Not added to launched, because this test destroys the controller itself before launching
        // again.
        ActivityController<CourseSelectActivity> first = launch(101);
        CourseSelectFragment f = loaded(first.get());
        f.onRightClick();
        waitFor(() -> shown(f).startsWith("[Unit"));
        // Paging to the second lesson writes "1,1". Waiting for that value before destroy makes
        // sure the save has landed first.
        f.pager.setCurrentItem(1);
        waitFor(() -> "1,1".equals(progress()));
        first.pause().stop().destroy();

        ActivityController<CourseSelectActivity> again = launch(101);
        launched.add(again);
        // A new launch with no explicit selection restores the stored unit and lesson.
        waitFor(() -> shown(loaded(again.get())).equals("[Unit 1: Greetings] 2/2 100.0"));

        again.recreate();
        // Recreation gives the activity a new fragment, so the test looks it up again instead of
        // reusing the earlier one.
        CourseSelectFragment restored = loaded(again.get());
        waitFor(() -> shown(restored).equals("[Unit 1: Greetings] 2/2 100.0"));

        // An explicit selection beats the stored progress on a first launch
        CourseBook book = new CourseBook();
        book.id = 101;
        // An explicit selection of book 101 with an empty CourseUnit at indexes 0 and 0. It must
        // show entry 0 and overwrite the stored progress with "0,0".
        again.get().getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                CourseSelectFragment.newInstance(book, new CourseUnit(), 0, 0)).commitNow();
        CourseSelectFragment selected = loaded(again.get());
        waitFor(() -> shown(selected).equals("[] 1/1 100.0") && "0,0".equals(progress()));
    }

    @Test
    public void aRestoredUnitPastTheUnitsShowsNoPage() throws Exception {
        ActivityController<CourseSelectActivity> controller = launch(101);
        launched.add(controller);
        CourseSelectFragment f = loaded(controller.get());
        f.onRightClick();
        waitFor(() -> shown(f).startsWith("[Unit"));
        // The course shrinks to its first entry while the screen is away
        WriteDbManager.getInstance().openDatabase().db.delete("course_unit", "id = ?", new String[] {"2"});
        WriteDbManager.getInstance().openDatabase().db.delete("lesson", "unit_id = ?", new String[] {"2"});
        // One closeDatabase call for each of the two openDatabase calls above.
        WriteDbManager.getInstance().closeDatabase();
        WriteDbManager.getInstance().closeDatabase();

        // After recreation, the restored entry index lies past the last entry. Loading ends
        // without an adapter, and the activity stays open.
        controller.recreate();
        CourseSelectFragment restored = CourseScreen.fragment(controller.get());
        waitFor(() -> restored.pbLoading.getVisibility() == View.GONE);
        assertNull(restored.pager.getAdapter());
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void aCourseThatCannotBeFilledClosesTheScreen() throws Exception {
        // Book 999 cannot be filled from stubs/data, so the screen shows the toast and then
        // finishes.
        CourseSelectActivity unknown = start(999);
        waitFor(unknown::isFinishing);
        assertEquals("This course could not be loaded", ShadowToast.getTextOfLatestToast());

        AppPrefs.saveApiDomain(null);   // filling disabled
        CourseSelectActivity offline = start(101);
        waitFor(offline::isFinishing);
    }

    @Test
    public void aLessonPageOpensItsCardsAndLogsTheOpen() throws Exception {
        CourseSelectActivity activity = start(101);
        CourseSelectFragment f = loaded(activity);
        // Tapping entry 0's lesson card starts the card screen for lesson 10.
        f.pager.findViewById(R.id.card_course_lesson).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent cards = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseCardActivity.class.getName(), cards.getComponent().getClassName());
        assertEquals(10, ((Lesson) cards.getSerializableExtra("a7")).id);
        // The extras are joined into one string, so a mismatch shows every value at once.
        assertEquals("0 1 101 How this course works " + Color.parseColor("#1565C0"), cards.getIntExtra("a2", -1) + " "
                + cards.getIntExtra("a13", -1) + " " + cards.getIntExtra("a6", -1) + " " + cards.getStringExtra("a14")
                + " " + cards.getIntExtra("a8", 0));
        // The open is logged off the main thread, so the view-detail table is polled until exactly
        // one row for lesson 10 exists.
        waitFor(() -> onExecutor(() -> StatisticDatabase.getInstance().viewDetailDao().getAll()
                .stream().filter(r -> r.targetId == 10).count()) == 1);
    }

    @Test
    public void openingLogsTheVisitAndPointsAndBackLogsTheClose() throws Exception {
        CourseSelectActivity activity = start(101);
        loaded(activity);
        // The launch starts PointIntentService with type 12. Running that intent here sends its
        // record to the server.
        Intent point = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(12, point.getIntExtra("type", 0));
        Robolectric.buildIntentService(PointIntentService.class, point).create().handleIntent();
        // The stand-in kept the service's record: a second record of the member is its second
        Map<String, String> params = new HashMap<>();
        params.put("member_id", "1");
        params.put("type", "12");
        params.put("value", "5");
        assertEquals("{\"member_id\":1,\"records\":2,\"total\":5}",
                RequestExecutor.getInstance().fetch(new RequestParams("point/record", params)));

        // Back leaves the screen, which logs the close to match the open logged at launch.
        activity.onBackPressed();
        waitFor(() -> visits().size() == 2);
        List<OpenCloseBook> visits = visits();
        // The open and the close carry the same openAppId.
        assertEquals(visits.get(0).openAppId, visits.get(1).openAppId);
        // The open is stored as 1 and the close as 0, in that order.
        assertEquals("1,0", visits.stream().map(r -> String.valueOf(r.openOrClose)).collect(Collectors.joining(",")));
    }

    private static List<OpenCloseBook> visits() throws Exception {
        // Filtered to book 101, so rows for any other book are never counted.
        return onExecutor(() -> StatisticDatabase.getInstance().openCloseBookDao().getAll().stream()
                .filter(r -> r.bookId == 101).collect(Collectors.toList()));
    }
}
