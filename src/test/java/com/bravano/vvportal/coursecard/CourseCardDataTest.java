/*
 * Checks the course card data layer against a PortalServer serving stubs/data: a lesson's card
 * record is fetched and parsed, its card file is downloaded and read, favourites are saved and
 * deleted, and the Room DAO queries the screens rely on are run. The favourite helpers report back
 * through EventBus, so this test subscribes to their events, queues them in events, and follows
 * each helper call with nextEvent(). Room work goes through one shared single-thread executor in
 * offMain. Every test starts a fresh server with the API domain pointed at it, and stop undoes
 * both.
 */
package com.bravano.vvportal.coursecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.coursecard.data.db.CardCollect;
import com.bravano.vvportal.coursecard.data.db.CardItem;
import com.bravano.vvportal.coursecard.data.db.CardRelation;
import com.bravano.vvportal.coursecard.data.db.CourseCard;
import com.bravano.vvportal.coursecard.data.db.LessonCard;
import com.bravano.vvportal.coursecard.data.room.CourseProgress;
import com.bravano.vvportal.coursecard.event.DeleteCollectEvent;
import com.bravano.vvportal.coursecard.event.SaveCollectEvent;
import com.bravano.vvportal.database.CourseCardDatabase;
import com.bravano.vvportal.network.RequestWorker;
import com.bravano.vvportal.network.ResponseParser;
import com.bravano.vvportal.network.request.RequestHelper;
import com.bravano.vvportal.preference.AppPrefs;
import com.bravano.vvportal.stub.PortalServer;
import com.bravano.vvportal.util.StorageUtils;

import java.io.File;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseCardDataTest {
    /**
     * Static, so all tests share one worker thread. Because it is single-threaded, queued database
     * work runs in the order it was submitted.
     */
    private static final ExecutorService background = Executors.newSingleThreadExecutor();

    private PortalServer server;
    /**
     * Filled by the two subscriber methods and drained by nextEvent. It is thread-safe and
     * unbounded, so a posting thread never blocks.
     */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

    @Before
    public void start() throws Exception {
        server = PortalServer.start(Paths.get("stubs/data"), 0);
        AppPrefs.saveApiDomain(server.url());
        // Registered for this test's instance and unregistered in stop, so a finished test's
        // instance receives no further events.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        server.stop();
        AppPrefs.saveApiDomain(null);
    }

    @Subscribe
    public void onSave(SaveCollectEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onDelete(DeleteCollectEvent event) {
        events.add(event);
    }

    private Object nextEvent() throws InterruptedException {
        // Waits up to 10 seconds and returns null on timeout, so a missing event fails the test at
        // the cast or at the first field access instead of hanging it.
        return events.poll(10, TimeUnit.SECONDS);
    }

    /** Room refuses the main thread, as the app's own callers do: run on a background thread. */
    private static <T> T offMain(Callable<T> work) throws Exception {
        // Future.get rethrows anything thrown inside the callable, failed assertions included,
        // wrapped in an ExecutionException, so the test still fails.
        return background.submit(work).get();
    }

    private static CardCollect stored(int itemId) throws Exception {
        // The arguments are course, user, card and item, as the DAO test's queryCollect calls
        // show. The result is null once that collect is deleted.
        return offMain(() -> CourseCardDatabase.getInstance(VVPApplication.instance).collectDao().queryCollect(101, 1, 77, itemId));
    }

    /** The sample card record of lesson 23 of course 101 (owner 5, section 201) in stubs/data. */
    private static CourseCard fetchCard(String sectionId) throws Exception {
        // Section 201 has a card record in stubs/data and section 203 has none.
        return ResponseParser.parseCourseCard(RequestWorker.getCourseCard("5", "101", "book-101", sectionId, "7", "demo").blockingGet());
    }

    private static CardItem item(int cardId, int itemId) {
        // Only the card id, the item id and the name vary; every other constructor argument is
        // fixed.
        return new CardItem(cardId, itemId, "n" + itemId, "", "", "", "", 0, 0, "", 0, 0, "", 1, 0, "idf");
    }

    private static CardCollect collect(int courseId, int cardId, int itemId, int userId) {
        CardCollect c = new CardCollect();
        c.courseId = courseId;
        c.cardId = cardId;
        c.itemId = itemId;
        c.userId = userId;
        c.collected = true;
        return c;
    }

    @Test
    public void cardRecordFetchedAndParsed() throws Exception {
        assertTrue(RequestWorker.isNetworkAvailable());
        CourseCard card = fetchCard("201");
        assertEquals(2301, card.id);
        assertEquals(77, card.cardId);
        assertEquals("cards/hello-goodbye", card.identify);
        assertEquals(".json", card.identifySuffix);
        // a lesson without a card record gives no card, so the screen shows the network error
        assertNull(fetchCard("203"));
    }

    @Test
    public void cardFileDownloadedAndRead() throws Exception {
        CourseCard card = fetchCard("201");
        // The download path joins the two parts, for example "cards/hello-goodbye" and ".json"
        // give "cards/hello-goodbye.json".
        String secIdentify = card.identify + card.identifySuffix;
        File file = StorageUtils.getCardFile(101, secIdentify, "i");
        // The download yields "OK" once the file has been written to the card path under course
        // 101.
        assertEquals("OK", RequestHelper.fetchString(secIdentify, file.getAbsolutePath()).blockingGet());
        JSONArray items = new JSONArray(CourseCardHelper.readCardJson(card, file, true));
        assertEquals(3, items.length());
        assertEquals("Goodbye", items.getJSONObject(1).getString("item_name"));
        // A file that does not exist reads as the empty string instead of throwing.
        assertEquals("", CourseCardHelper.readCardJson(card, new File(file.getParentFile(), "missing"), true));
    }

    @Test
    public void favouritesSavedListedAndDeleted() throws Exception {
        CourseCard card = fetchCard("201");
        CardItem first = item(77, 1);
        offMain(() -> {
            // The fifth argument comes back as the event's position (0 here, 2 in the
            // unreachable-server test). The event carries the saved collect grouped under the card
            // record id 2301.
            CourseCardHelper.saveCollect(101, first, card, 1, 0, false);
            return null;
        });
        SaveCollectEvent saved = (SaveCollectEvent) nextEvent();
        assertEquals(0, saved.position);
        assertEquals(1, saved.collects.size());
        assertEquals(2301, saved.collects.get(0).groupId);

        // favourite mode has no card record: the item's earlier collect names the group
        CardItem second = item(77, 2);
        // With no card record passed in favourite mode, the group 2301 can only come from this
        // earlier collect.
        second.collect = collect(101, 77, 2, 1);
        second.collect.groupId = 2301;
        offMain(() -> {
            CourseCardHelper.saveCollect(101, second, null, 1, 1, true);
            return null;
        });
        saved = (SaveCollectEvent) nextEvent();
        assertEquals(2, saved.collects.get(0).itemId);
        assertEquals(2301, saved.collects.get(0).groupId);

        // The server's list now holds both saved items, and the collect for item 1 is also stored
        // locally.
        List<CardCollect> listed = ResponseParser.parseCollectList(RequestWorker.getCollectList(101).blockingGet(), 101);
        assertEquals(2, listed.size());
        assertTrue(listed.get(1).collected);
        assertNotNull(stored(1));

        // The delete posts the same CardCollect object back. Afterwards the server list and the
        // local table have both lost item 1, and item 2 stays.
        CourseCardHelper.deleteCollect(101, listed.get(0), 0);
        DeleteCollectEvent deleted = (DeleteCollectEvent) nextEvent();
        assertSame(listed.get(0), deleted.collect);
        listed = ResponseParser.parseCollectList(RequestWorker.getCollectList(101).blockingGet(), 101);
        assertEquals(1, listed.size());
        assertEquals(2, listed.get(0).itemId);
        assertNull(stored(1));
        assertNotNull(stored(2));
    }

    @Test
    public void unreachableServerGivesNullEvents() throws Exception {
        server.stop();
        CardItem cardItem = item(77, 3);
        offMain(() -> {
            // With the server stopped, each helper still posts its event, with null data and the
            // caller's position 2.
            CourseCardHelper.saveCollect(101, cardItem, new CourseCard(), 1, 2, false);
            return null;
        });
        SaveCollectEvent saved = (SaveCollectEvent) nextEvent();
        assertNull(saved.collects);
        assertEquals(2, saved.position);
        CourseCardHelper.deleteCollect(101, collect(101, 77, 3, 1), 2);
        DeleteCollectEvent deleted = (DeleteCollectEvent) nextEvent();
        assertNull(deleted.collect);
        assertEquals(2, deleted.position);
    }

    @Test
    public void daoQueriesTheScreensRelyOn() throws Exception {
        CourseCardDatabase db = CourseCardDatabase.getInstance(VVPApplication.instance);
        // getInstance hands back one shared instance on every call.
        assertSame(db, CourseCardDatabase.getInstance(VVPApplication.instance));
        offMain(() -> {
            // items of a record come back in relation (card file) order, not item id order
            db.cardItemDao().insert(Arrays.asList(item(7, 3), item(7, 1), item(7, 2), item(8, 1)));
            db.cardRelationDao().insert(Arrays.asList(new CardRelation(7, 11, 3), new CardRelation(7, 11, 1),
                    new CardRelation(7, 11, 2)));
            List<CardItem> items = db.cardItemDao().queryByCard(7, 11);
            assertEquals(Arrays.asList(3, 1, 2), Arrays.asList(items.get(0).itemId, items.get(1).itemId, items.get(2).itemId));
            // delete takes its two ids in the reverse order of queryByCard and CardRelation. Once
            // the relation rows are gone, the query returns no items.
            db.cardRelationDao().delete(11, 7);
            assertEquals(0, db.cardItemDao().queryByCard(7, 11).size());

            // favourites: the member's collected items of the course, joined to their collects
            db.collectDao().insert(Arrays.asList(collect(5, 8, 1, 1), collect(5, 7, 2, 1), collect(5, 7, 3, 2),
                    collect(6, 7, 1, 1)));
            List<CardItem> favs = db.cardItemDao().queryFavorites(5, 1);
            assertEquals(2, favs.size());
            assertEquals(8, favs.get(0).cardId);
            assertEquals(2, favs.get(1).itemId);
            assertEquals(2, db.collectDao().queryByCourse(5, 1).size());
            // A match needs the course, the user, the card and the item, so user 2 finds item 3
            // while user 1 finds nothing.
            assertEquals(3, db.collectDao().queryCollect(5, 2, 7, 3).itemId);
            assertNull(db.collectDao().queryCollect(5, 1, 7, 3));

            // one lesson-card row per lesson after delete-then-insert (CourseCardActivity.saveCard)
            for (int record = 20; record < 22; record++) {
                db.lessonCardDao().delete(5, 301);
                db.lessonCardDao().insert(new LessonCard(5, 301, record, 7));
            }
            List<LessonCard> rows = db.lessonCardDao().query(5, 301);
            assertEquals(1, rows.size());
            assertEquals(21, rows.get(0).cardRecordId);

            // course progress: a second insert replaces the first
            db.courseProgressDao().insert(new CourseProgress(5, 1, 0, 2, -1));
            // A second insert for the same course and member replaces the first row, so only unit
            // 1, lesson 0 remains.
            db.courseProgressDao().insert(new CourseProgress(5, 1, 1, 0, -1));
            CourseProgress progress = db.courseProgressDao().query(5, 1);
            assertEquals(1, progress.unitIndex);
            assertEquals(0, progress.lessonIndex);
            return null;
        });
    }
}
