/*
 * Drives CourseCardActivity through Robolectric against a local PortalServer on stubs/data. It
 * opens the screen with the extras built by intent() and checks what the screen shows, what it
 * stores in CourseCardDatabase and StatisticDatabase, which card files it writes and what reaches
 * the server. Before each test, book 101 is filled through BookInfoHelper, the card database is
 * emptied off the main thread, and the class subscribes so that page selections and exit events
 * collect in events. open(), page(), click() and pull() drive the screen and then let main-thread
 * work run, mostly through CourseScreen.waitFor, and database reads go through bg() on the
 * application's executor.
 */
package com.bravano.vvportal.course.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.touchv.agxsE73.R;

import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.book.BookInfoHelper;
import com.bravano.vvportal.coursecard.CardSwitchMode;
import com.bravano.vvportal.coursecard.data.db.CardCollect;
import com.bravano.vvportal.coursecard.data.db.CardProgress;
import com.bravano.vvportal.coursecard.data.room.CourseProgress;
import com.bravano.vvportal.coursecard.event.CardExitEvent;
import com.bravano.vvportal.coursecard.event.CardPageSelectEvent;
import com.bravano.vvportal.database.CourseCardDatabase;
import com.bravano.vvportal.database.StatisticDatabase;
import com.bravano.vvportal.entity.Book;
import com.bravano.vvportal.fragment.dialog.ConfirmDialogFragment;
import com.bravano.vvportal.multimedia.model.Lesson;
import com.bravano.vvportal.network.RequestWorker;
import com.bravano.vvportal.preference.AppPrefs;
import com.bravano.vvportal.stub.PortalServer;
import com.bravano.vvportal.util.StorageUtils;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The card screen against the stand-in, opened with the extras the course screen sends. */
@RunWith(RobolectricTestRunner.class)
public class CourseCardActivityTest {
    private PortalServer server;
    private ActivityController<CourseCardActivity> controller;
    private CourseCardActivity activity;
    /**
     * Holds positions from CardPageSelectEvent (as Integers) and whole CardExitEvent objects, in
     * arrival order.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * Sent as extra a1 and found again as openAppId in statistic rows; nanoTime keeps rows left by
     * other tests or runs from matching.
     */
    private final String tag = "card-" + System.nanoTime();

    @Before
    public void start() throws Exception {
        server = PortalServer.start(Paths.get("stubs/data"), 0);
        AppPrefs.saveApiDomain(server.url());
        // Loads book 101 and its course from the server into the app database before any screen
        // opens; a failure aborts setup.
        BookInfoHelper.fillBookInfo(false, 7, "demo", "book-101", 101, null, new BookInfoHelper.Callback() {
            public void onSuccess(Book book) {
            }

            public void onFailure(Throwable error) {
                throw new AssertionError(error);
            }
        });
        // The card database outlives a test: empty it (Room clears off the main thread).
        bg(() -> {
            CourseCardDatabase.getInstance(VVPApplication.instance).clearAllTables();
            return null;
        });
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        // Only a still-live screen is taken down, since several tests destroy theirs before
        // opening another.
        if (activity != null && !activity.isDestroyed()) controller.pause().stop().destroy();
        server.stop();
        AppPrefs.saveApiDomain(null);
    }

    @Subscribe
    public void onEvent(CardPageSelectEvent event) {
        // Stores the selected position, so events.contains(1) shows that selecting the second card
        // posted an event.
        events.add(event.position);
    }

    @Subscribe
    public void onEvent(CardExitEvent event) {
        events.add(event);
    }

    private static <T> T bg(Callable<T> work) throws Exception {
        // Blocks the test thread until the work finishes on the app's executor; a failure in it
        // surfaces from get() as an ExecutionException.
        return VVPApplication.instance.executor.submit(work).get();
    }

    /**
     * Lesson 23 (owner 5, section 201) of course 101; favourites mode sends no lesson, transition
     * or title, otherwise these go in a7, a13 and a14.
     */
    private Intent intent(boolean favMode, int transition) {
        Lesson lesson = new Lesson();
        lesson.id = 23;
        lesson.ownerId = 5;
        lesson.sectionId = 201;
        Intent intent = new Intent(VVPApplication.instance, CourseCardActivity.class)
                .putExtra("a1", tag).putExtra("a6", 101).putExtra("a8", 0xFF1565C0).putExtra("a12", favMode);
        return favMode ? intent : intent.putExtra("a7", lesson).putExtra("a13", transition).putExtra("a14", "Hello and goodbye");
    }

    /** Opens the screen and waits until its cards are shown and the first selection ran. */
    private CourseCardActivity open(Intent intent, Bundle saved, int cards) throws Exception {
        controller = Robolectric.buildActivity(CourseCardActivity.class, intent);
        // create and postCreate get the same saved bundle, so restored state reaches both steps.
        activity = controller.create(saved).start().postCreate(saved).resume().visible().get();
        // The wait ends only when the pager has exactly the expected number of pages and the
        // favourite button is visible and clickable; passing 0 skips the wait for screens expected
        // to show no pages.
        if (cards > 0) CourseScreen.waitFor(() -> activity.pagerAdapter != null && activity.pagerAdapter.getCount() == cards
                && activity.btnFav.getVisibility() == View.VISIBLE && activity.btnFav.isClickable());
        return activity;
    }

    private void page(int position) throws Exception {
        // Jumps straight to the page without scrolling; the wait needs the counter to start with
        // position + 1 and a slash, e.g. "2/" for position 1, and the favourite button to be
        // clickable again.
        activity.pager.setCurrentItem(position, false);
        CourseScreen.waitFor(() -> activity.btnFav.isClickable() && activity.tvPage.getText().toString().startsWith(position + 1 + "/"));
    }

    private void click(View view) {
        view.performClick();
        // Idling the main looper runs whatever the click posted before the test asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View pageView(int position, int id) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Pages are found by the position argument each CourseCardFragment carries, not by
            // their index in the fragment list.
            if (f instanceof CourseCardFragment && f.getArguments().getInt("position") == position) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** A finger pulled across the pager by dx (raw pixels) and released. */
    private void pull(float dx) {
        long t = SystemClock.uptimeMillis();
        // Down at (200, 300), a move by dx 50 ms later and an up at 100 ms; the tests pull
        // positive dx on the first card and negative dx on the last.
        activity.pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
        activity.pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200 + dx, 300, 0));
        activity.pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200 + dx, 300, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int favIcon() {
        // Gives the resource the favourite drawable was created from, compared with the fav and
        // fav_selected mipmaps.
        return shadowOf(activity.btnFav.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void lessonCardsAreFetchedDownloadedStoredAndShown() throws Exception {
        open(intent(false, 0), null, 3);
        assertEquals("Hello and goodbye", activity.tvTitle.getText().toString());
        assertEquals("1/3", activity.tvPage.getText().toString());
        // Progress is one card of three as a percentage, 100 / 3 ≈ 33.33, checked to within 0.01.
        assertEquals(100f / 3, activity.rpb.getProgress(), 0.01f);
        assertEquals(View.VISIBLE, activity.tvSwitch.getVisibility());
        assertEquals("Hide top", activity.tvSwitch.getText().toString());
        assertEquals(View.VISIBLE, activity.btnTurn.getVisibility());
        assertEquals("Hello", ((android.widget.TextView) pageView(0, R.id.tv_course_card_item)).getText().toString());
        CourseCardDatabase db = CourseCardDatabase.getInstance(VVPApplication.instance);
        // The lesson card for course 101, lesson 23 points at record 2301, whose card 77 has three
        // stored items, matching the three pages.
        assertEquals(2301, (int) bg(() -> db.lessonCardDao().query(101, 23).get(0).cardRecordId));
        assertEquals(3, (int) bg(() -> db.cardItemDao().queryByCard(77, 2301).size()));
        // The downloaded items file sits under files/course_card/101/cards/hello-goodbye.json/i,
        // as StorageUtils.getCardFile builds the path.
        assertTrue(StorageUtils.getCardFile(101, "cards/hello-goodbye.json", "i").exists());
    }

    @Test
    public void pagingSavesProgressAndPullingPastTheEndsFinishesOrSaysNoMore() throws Exception {
        open(intent(false, 0), null, 3);
        // Pulling right on the first card has nothing before it, so the screen only shows the
        // no-more toast.
        pull(120);
        assertEquals("No more data", ShadowToast.getTextOfLatestToast());
        page(1);
        assertEquals("2/3", activity.tvPage.getText().toString());
        // Selecting the second card posts position 1, then saves position 1 in the database and
        // writes the progress file p, whose JSON names item_id 2.
        assertTrue(events.contains(1));
        CourseScreen.waitFor(() -> savedCard() == 1);
        File progressFile = StorageUtils.getCardFile(101, "cards/hello-goodbye.json", "p");
        CourseScreen.waitFor(() -> progressFile.exists());
        assertTrue(new String(Files.readAllBytes(progressFile.toPath())).contains("\"item_id\":2"));
        page(2);
        // On the last card the turn button is hidden but still takes up its space.
        assertEquals(View.INVISIBLE, activity.btnTurn.getVisibility());
        // Pulling left past the last card adds CourseCardFinishFragment under TAG_1; back then
        // finishes the screen without showing the b7 dialog.
        pull(-120);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("TAG_1") instanceof CourseCardFinishFragment);
        activity.onBackPressed();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("b7"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reopeningALessonResumesAtItsSavedCard() throws Exception {
        open(intent(false, 0), null, 3);
        page(2);
        // Waiting for position 2 to be stored before destroying keeps the reopened screen from
        // reading an older position.
        CourseScreen.waitFor(() -> savedCard() == 2);
        controller.pause().stop().destroy();

        open(intent(false, 0), null, 3);
        // The counter already reads 3/3 right after open, before the pager's current item reaches
        // index 2.
        assertEquals("3/3", activity.tvPage.getText().toString());
        CourseScreen.waitFor(() -> activity.pager.getCurrentItem() == 2);
        // A further second of main-thread time lets any late save run; the stored position must
        // still be 2 after reopening.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, savedCard());
    }

    private int savedCard() throws Exception {
        // Progress is looked up by 101, 1 and lesson 23; the helper returns -1 when no row is
        // stored.
        CardProgress saved = bg(() -> CourseCardDatabase.getInstance(VVPApplication.instance).progressDao().query(101, 1, 23));
        return saved == null ? -1 : saved.position;
    }

    @Test
    public void switchHidesHalvesTurnShowsTheReverseAndRecordingsAreUploaded() throws Exception {
        open(intent(false, 0), null, 3);
        // The switch label goes Hide top, Hide bottom, Show all: after one click the top mask
        // shows on page 1, after two the top mask is hidden and the bottom one shown on page 0.
        click(activity.tvSwitch);
        assertEquals("Hide bottom", activity.tvSwitch.getText().toString());
        assertEquals(View.VISIBLE, pageView(1, R.id.v_course_card_mask_top).getVisibility());
        click(activity.tvSwitch);
        assertEquals("Show all", activity.tvSwitch.getText().toString());
        assertEquals(View.INVISIBLE, pageView(0, R.id.v_course_card_mask_top).getVisibility());
        assertEquals(View.VISIBLE, pageView(0, R.id.v_course_card_mask_bot).getVisibility());

        View web = pageView(0, R.id.wv_course_card);
        // Turning reloads the web view with reverse content and adds Reverse side to the item
        // text; a second turn returns the text to Hello.
        assertTrue(shadowOf((android.webkit.WebView) web).getLastLoadDataWithBaseURL().data.contains("\"front\""));
        android.widget.TextView item = (android.widget.TextView) pageView(0, R.id.tv_course_card_item);
        click(activity.btnTurn);
        assertTrue(shadowOf((android.webkit.WebView) web).getLastLoadDataWithBaseURL().data.contains("\"reverse\""));
        assertEquals("Hello\nReverse side", item.getText().toString());
        click(activity.btnTurn);
        assertEquals("Hello", item.getText().toString());

        // A three-byte recording is handed to the first page's fragment as a finished take, with 2
        // as its second argument.
        File recording = new File(VVPApplication.instance.getCacheDir(), "take1.aac");
        Files.write(recording.toPath(), new byte[]{1, 2, 3});
        CourseCardFragment first = (CourseCardFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CourseCardFragment && f.getArguments().getInt("position") == 0).findFirst().get();
        first.onRecordFinished(recording.getPath(), 2);
        // The server keeps the upload under recordings/1, with a name built from 2301, 1, 2, 0 and
        // the original file name.
        Path kept = server.dataDir.resolve("recordings/1/2301-1-2-0-take1.aac");
        CourseScreen.waitFor(() -> Files.exists(kept));
        assertEquals(3, Files.size(kept));
        // The file and its two new folders are removed so later tests find the server's data
        // folder unchanged.
        Files.delete(kept);
        Files.delete(kept.getParent());
        Files.delete(kept.getParent().getParent());
    }

    @Test
    public void favouriteButtonSavesAndRemovesAndReportsAFailure() throws Exception {
        open(intent(false, 0), null, 3);
        // Each click must flip the icon and make the button clickable again before the next click
        // is sent.
        assertEquals(R.mipmap.ic_course_card_fav, favIcon());
        click(activity.btnFav);
        CourseScreen.waitFor(() -> favIcon() == R.mipmap.ic_course_card_fav_selected && activity.btnFav.isClickable());
        click(activity.btnFav);
        CourseScreen.waitFor(() -> favIcon() == R.mipmap.ic_course_card_fav && activity.btnFav.isClickable());
        // With the server stopped, the third click shows the network error and the icon stays
        // unselected.
        server.stop();
        click(activity.btnFav);
        CourseScreen.waitFor(() -> "Network error, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.ic_course_card_fav, favIcon());
    }

    @Test
    public void favouritesModeShowsNothingThenTheFavouritesAndRefreshesThem() throws Exception {
        // The lesson screen is opened once first so its cards get loaded; favourites mode then
        // starts with nothing saved, showing the empty notice and no adapter.
        open(intent(false, 0), null, 3);
        controller.pause().stop().destroy();
        open(intent(true, 0), null, 0);
        CourseScreen.waitFor(() -> activity.tvNoFav.getVisibility() == View.VISIBLE && activity.progressBar.getVisibility() == View.GONE);
        assertNull(activity.pagerAdapter);
        CardCollect second = new CardCollect();
        second.courseId = 101;
        second.groupId = 2301;
        second.cardId = 77;
        second.itemId = 2;
        second.userId = 1;
        second.typeId = 1;
        // blockingGet waits until the server holds this favourite, so the refresh below can return
        // it.
        RequestWorker.saveCollect(second).blockingGet();  // known to the server only
        // The list comes back once the pulled screen has settled, as from a slower server.
        CountDownLatch settled = new CountDownLatch(1);
        // The single thread is kept busy by the latch task, so any io work queued behind it cannot
        // run until countDown.
        ExecutorService io = Executors.newSingleThreadExecutor();
        io.execute(() -> {
            try {
                settled.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        // Routes Rx io work onto that held thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io));
        try {
            activity.srl.autoRefresh();
            // The refresh must be seen in Refreshing and given a second of main-thread time before
            // the list is released.
            CourseScreen.waitFor(() -> activity.srl.getState() == RefreshState.Refreshing);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            settled.countDown();
            CourseScreen.waitFor(() -> activity.pagerAdapter != null && activity.pagerAdapter.getCount() == 1);
        } finally {
            // Default schedulers come back even when a wait above fails, and shutdown ends the
            // held thread.
            RxJavaPlugins.reset();
            io.shutdown();
        }
        assertEquals(View.GONE, activity.tvNoFav.getVisibility());
        controller.pause().stop().destroy();

        open(intent(false, 0), null, 3);
        // A favourite saved from the lesson screen makes the favourites list two cards long,
        // titled Favourites and shown as selected.
        click(activity.btnFav);
        CourseScreen.waitFor(() -> favIcon() == R.mipmap.ic_course_card_fav_selected);
        controller.pause().stop().destroy();

        open(intent(true, 0), null, 2);
        assertEquals("Favourites", activity.tvTitle.getText().toString());
        assertEquals(R.mipmap.ic_course_card_fav_selected, favIcon());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnAMiddlePageAsksThenLeavesWithTheRevealAndStateSurvivesRecreation() throws Exception {
        CourseCardDatabase db = CourseCardDatabase.getInstance(VVPApplication.instance);
        bg(() -> {
            // A course progress row for course 101 exists before the screen opens; leaving must
            // later update it so that last is above 0.
            db.courseProgressDao().insert(new CourseProgress(101, 1, 1, 0, -1));
            return null;
        });
        // Transition 1 goes in a13; paging waits until mPuppet is gone.
        open(intent(false, 1), null, 3);
        CourseScreen.waitFor(() -> activity.mPuppet.getVisibility() == View.GONE);
        page(1);
        click(activity.tvSwitch);
        // recreate builds a new activity that must be fetched again from the controller; page 2/3
        // and the Hide bottom state come back from saved state.
        controller.recreate();
        activity = controller.get();
        CourseScreen.waitFor(() -> activity.pagerAdapter != null && "2/3".equals(activity.tvPage.getText().toString()));
        assertEquals("Hide bottom", activity.tvSwitch.getText().toString());

        // Back on a middle page shows the b7 ConfirmDialogFragment without finishing; its positive
        // button leaves the screen.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmDialogFragment dialog = (ConfirmDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("b7");
        assertFalse(activity.isFinishing());
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        CourseScreen.waitFor(activity::isFinishing);
        // Leaving hides rootView and posts a CardExitEvent with position 1 and the transition type
        // 1 from the intent.
        assertEquals(View.INVISIBLE, activity.rootView.getVisibility());
        CardExitEvent exit = (CardExitEvent) events.stream().filter(e -> e instanceof CardExitEvent).findFirst().get();
        assertEquals(1, exit.progress.position);
        assertEquals(1, exit.transitionType);
        CourseScreen.waitFor(() -> {
            try {
                // A failed read counts as not yet, so the wait keeps trying until the row has last
                // above 0.
                return bg(() -> db.courseProgressDao().query(101, 1)).last > 0;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void restoredPagePastTheEndOfAShorterListShowsTheLastCard() throws Exception {
        Bundle saved = new Bundle();
        // Saved page 7 lies past the three cards; b2 and b4 are set as a restored state would hold
        // them.
        saved.putInt("a5", 7);
        saved.putSerializable("b2", CardSwitchMode.HIDE_TOP);
        saved.putBoolean("b4", true);
        open(intent(false, 0), saved, 3);
        CourseScreen.waitFor(() -> "3/3".equals(activity.tvPage.getText().toString()));
        assertEquals("Hide bottom", activity.tvSwitch.getText().toString());
        Bundle out = new Bundle();
        controller.saveInstanceState(out);
        // The saved page is clamped to 2, the last index of three cards.
        assertEquals(2, out.getInt("a5"));
        // the flushed queue clears its flags once the book record is loaded
        assertFalse(out.getBoolean("b4"));
    }

    @Test
    public void aFailedCardDownloadShowsTheNetworkErrorAndEntriesWithoutPositionsAreShown() throws Exception {
        // Record 2301 now points to cards/missing; its download fails, so the error toast shows
        // and no adapter is made.
        storeCardRecord(2301, "cards/missing");
        open(intent(false, 0), null, 0);
        CourseScreen.waitFor(() -> "Network error, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(activity.pagerAdapter);
        controller.pause().stop().destroy();

        // The items file is written beforehand, and its single entry has no position field yet
        // still shows as one page.
        storeCardRecord(2302, "cards/plain");  // an id the sync with the server leaves alone
        Files.write(StorageUtils.getCardFile(101, "cards/plain.json", "i").toPath(),
                "[{\"item_id\": 1, \"item_name\": \"Hi\"}]".getBytes());
        open(intent(false, 0), null, 1);
        assertEquals("Hi", ((android.widget.TextView) pageView(0, R.id.tv_course_card_item)).getText().toString());
    }

    /** Stores a card record for lesson 23, whose card file is identify + ".json". */
    private static void storeCardRecord(int id, String identify) throws Exception {
        CourseCardDatabase db = CourseCardDatabase.getInstance(VVPApplication.instance);
        bg(() -> {
            com.bravano.vvportal.coursecard.data.db.CourseCard card = new com.bravano.vvportal.coursecard.data.db.CourseCard();
            card.id = id;
            card.cardId = 77;
            card.identify = identify;
            card.identifySuffix = ".json";
            db.cardDao().insert(card);
            // Deleting the lesson's old link first leaves lesson 23 linked to this record only.
            db.lessonCardDao().delete(101, 23);
            db.lessonCardDao().insert(new com.bravano.vvportal.coursecard.data.db.LessonCard(101, 23, id, 77));
            return null;
        });
    }

    @Test
    public void pageAndFavouriteStatisticsWaitForTheBookRecord() throws Exception {
        open(intent(false, 0), null, 3);
        controller.pause();
        // After pausing, the wait expects two view rows tagged for this run (course 101 as type 1
        // and lesson 23 as type 2) and one bookmark for book 101, page 23.
        StatisticDatabase db = StatisticDatabase.getInstance();
        CourseScreen.waitFor(() -> rows(db, true) == 2 && rows(db, false) == 1);
    }

    private int rows(StatisticDatabase db, boolean views) {
        try {
            // Matching openAppId against tag keeps rows from other tests or runs out of the
            // counts.
            return bg(() -> views ? (int) db.viewDetailDao().getAll().stream().filter(r -> r.openAppId.equals(tag)
                    && (r.targetType == 1 && r.targetId == 101 || r.targetType == 2 && r.targetId == 23)).count()
                    : (int) db.bookmarkDao().getAll().stream().filter(r -> r.openAppId.equals(tag) && r.bookId == 101
                    && r.pageNo == 23).count());
        } catch (Exception e) {
            // A failed read gives -1, which never equals an expected count, so waitFor keeps
            // polling.
            return -1;
        }
    }
}
