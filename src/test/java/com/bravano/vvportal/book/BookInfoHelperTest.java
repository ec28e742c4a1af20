/*
 * Checks BookInfoHelper against a local PortalServer that serves stubs/data. Filling a book's info
 * stores the server's course and book so the DAOs can read them back, while an unknown course
 * reaches onFailure as an IOException and posts nothing. Two further tests cover the read and
 * write managers sharing one database that closes with its last user, and CourseUnitUtil.initUnits
 * removing units without lessons only when its flag is true. The class is both the helper's
 * Callback and an EventBus subscriber, so every result lands in told or posted, in order.
 */
package com.bravano.vvportal.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.bravano.vvportal.database.dao.book.BookDao;
import com.bravano.vvportal.database.dao.course.CourseDao;
import com.bravano.vvportal.database.helper.manager.ReadDatabase;
import com.bravano.vvportal.database.helper.manager.ReadDbManager;
import com.bravano.vvportal.database.helper.manager.WriteDatabase;
import com.bravano.vvportal.database.helper.manager.WriteDbManager;
import com.bravano.vvportal.entity.Book;
import com.bravano.vvportal.event.GetBookInfoEvent;
import com.bravano.vvportal.multimedia.model.Course;
import com.bravano.vvportal.multimedia.model.CourseUnit;
import com.bravano.vvportal.multimedia.model.Lesson;
import com.bravano.vvportal.multimedia.util.CourseUnitUtil;
import com.bravano.vvportal.preference.AppPrefs;
import com.bravano.vvportal.stub.PortalServer;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookInfoHelperTest implements BookInfoHelper.Callback {
    private PortalServer server;
    /**
     * Everything the helper reports through this class: books from onSuccess and throwables from
     * onFailure, in call order.
     */
    private final List<Object> told = new ArrayList<>();
    /**
     * Books carried by the GetBookInfoEvents that EventBus delivers to onGetBookInfo.
     */
    private final List<Book> posted = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        server = PortalServer.start(Paths.get("stubs/data"), 0);
        // The tests read posted right after fillBookInfo returns, so the event must already have
        // been delivered to this subscriber by then.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() {
        EventBus.getDefault().unregister(this);
        server.stop();
        // Clears the saved API domain so a later test does not reach the stopped server through
        // it.
        AppPrefs.saveApiDomain(null);
    }

    @Override
    public void onSuccess(Book book) {
        told.add(book);
    }

    @Override
    public void onFailure(Throwable error) {
        told.add(error);
    }

    @Subscribe
    public void onGetBookInfo(GetBookInfoEvent event) {
        posted.add(event.bookInfo);
    }

    @Test
    public void fillStoresTheServersCourseAndDaosReadItBack() {
        // isEnabled follows the saved API domain: false once it is cleared, true once the server's
        // URL is saved.
        AppPrefs.saveApiDomain(null);
        assertFalse(BookInfoHelper.isEnabled());
        AppPrefs.saveApiDomain(server.url());
        assertTrue(BookInfoHelper.isEnabled());
        BookInfoHelper.fillBookInfo(false, 7, "demo", "book-101", 101, null, this);
        // The same Book must reach both paths: exactly one posted event, and one onSuccess call
        // with that very book, named Everyday English.
        assertEquals(1, posted.size());
        assertEquals(Collections.singletonList(posted.get(0)), told);
        assertEquals("Everyday English", posted.get(0).name);

        WriteDatabase wDB = WriteDbManager.getInstance().openDatabase();
        ReadDatabase rDB = ReadDbManager.getInstance().openDatabase();
        try {
            // With the last argument false, lesson 21 is absent from the second unit; the query
            // below with true returns 23, 21, 22.
            Course course = CourseDao.getInstance().queryCourse(wDB, 101, 10, false, false, false);
            assertEquals(101, course.id);
            assertEquals(Color.parseColor("#1565C0"), course.style.backgroundColor);
            assertTrue(course.cardSetting.isSwitchEnabled());
            assertEquals(2, course.units.size());
            // The first entry is not a unit (isUnit false) and holds lesson 10; the second is Unit
            // 1, with lessons in the order 23 then 22, not sorted by id.
            CourseUnit entry = course.units.get(0);
            assertFalse(entry.isUnit());
            assertEquals(10, entry.lessons.get(0).id);
            CourseUnit unit = course.units.get(1);
            assertTrue(unit.isUnit());
            assertEquals("Unit 1: Greetings", unit.title);
            assertEquals(Arrays.asList(23, 22), ids(unit.lessons));
            assertEquals(203, unit.lessons.get(1).sectionId);

            Course withDraft = CourseDao.getInstance().queryCourse(wDB, 101, 10, false, false, true);
            assertEquals(Arrays.asList(23, 21, 22), ids(withDraft.units.get(1).lessons));
            // A course the server never sent gives null rather than an empty course.
            assertNull(CourseDao.getInstance().queryCourse(wDB, 102, 10, false, false, true));

            // The book row keeps the company values and identifier passed to fillBookInfo, and
            // bookType 10.
            Book book = BookDao.getInstance().queryBook(rDB, wDB, 101);
            assertEquals("book-101", book.identifier);
            assertEquals("demo", book.companyIdentifier);
            assertEquals(7, book.companyId);
            assertEquals(10, book.bookType);
            assertNull(BookDao.getInstance().queryBook(rDB, wDB, 102));
        } finally {
            // Both managers close in finally, so a failed assertion does not leave the shared
            // database open for the next test.
            WriteDbManager.getInstance().closeDatabase();
            ReadDbManager.getInstance().closeDatabase();
        }
    }

    @Test
    public void unknownCourseTellsTheCallbackItFailedAndPostsNothing() {
        AppPrefs.saveApiDomain(server.url());
        // Course 999 is unknown to the server: onFailure gets one IOException, onSuccess is never
        // called and no event is posted.
        BookInfoHelper.fillBookInfo(false, 7, "demo", "book-999", 999, null, this);
        assertEquals(1, told.size());
        assertTrue(told.get(0) instanceof IOException);
        assertTrue(posted.isEmpty());
    }

    @Test
    public void databaseClosesWhenItsLastUserCloses() {
        ReadDatabase first = ReadDbManager.getInstance().openDatabase();
        WriteDatabase second = WriteDbManager.getInstance().openDatabase();
        // The read and write managers hand out wrappers over the same underlying database object.
        assertSame(first.db, second.db);
        // The database stays open while the write side still holds it, and closes only when that
        // last user closes too.
        ReadDbManager.getInstance().closeDatabase();
        assertTrue(second.db.isOpen());
        WriteDbManager.getInstance().closeDatabase();
        assertFalse(first.db.isOpen());
    }

    @Test
    public void initUnitsRemovesUnitsWithoutLessonsForThePager() {
        CourseUnit full = new CourseUnit();
        full.lessons = Collections.singletonList(new Lesson());
        CourseUnit empty = new CourseUnit();
        empty.lessons = new ArrayList<>();
        List<CourseUnit> units = new ArrayList<>(Arrays.asList(full, empty, new CourseUnit()));
        // With false nothing is removed, not even the empty unit or the third one, which was built
        // with no lessons assigned.
        CourseUnitUtil.initUnits(units, false);
        assertEquals(3, units.size());
        // With true, the empty-list unit and the unit with no lessons assigned are both removed,
        // leaving only the unit that has a lesson.
        CourseUnitUtil.initUnits(units, true);
        assertEquals(Collections.singletonList(full), units);
    }

    /**
     * Lesson ids in list order, so the assertions check ordering as well as membership.
     */
    private static List<Integer> ids(List<Lesson> lessons) {
        List<Integer> ids = new ArrayList<>();
        for (Lesson lesson : lessons) {
            ids.add(lesson.id);
        }
        return ids;
    }
}
