/*
 * Exercises the statistic Room database directly. Each of the six event tables goes through
 * insert, getAll, insert-by-id and deleteAll; a file database is closed and reopened to show that
 * its rows are kept; and StatisticDbCallback.validateMigration is shown to reject a table whose
 * column type differs. Both databases allow main-thread queries, so the DAOs run straight from the
 * test thread. The file database is deleted before it is opened, so rows from an earlier run
 * cannot change the counts.
 */
package com.bravano.vvportal.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.bravano.vvportal.statistic.dao.BaseRecord;
import com.bravano.vvportal.statistic.dao.Bookmark;
import com.bravano.vvportal.statistic.dao.BookmarkDao;
import com.bravano.vvportal.statistic.dao.ClickAudioRecord;
import com.bravano.vvportal.statistic.dao.ClickLinkRecord;
import com.bravano.vvportal.statistic.dao.OpenCloseBook;
import com.bravano.vvportal.statistic.dao.ShareRecord;
import com.bravano.vvportal.statistic.dao.ViewDetailRecord;

import java.lang.reflect.Field;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatisticDatabaseTest {

    private static StatisticDatabase open() {
        // A named file database outlives close, unlike the in-memory one below, so reopening it
        // can find the kept row.
        return Room.databaseBuilder(RuntimeEnvironment.getApplication(), StatisticDatabase.class, "statistic-test.db")
                .allowMainThreadQueries().build();
    }

    @Test
    public void roundTripsEventsOfAllSixKindsAndReopens() throws Exception {
        RuntimeEnvironment.getApplication().deleteDatabase("statistic-test.db");
        StatisticDatabase db = open();
        roundTrip(db.bookmarkDao()::insert, db.bookmarkDao()::getAll, db.bookmarkDao()::deleteAll,
                new Bookmark("a1", 7, "1.0", 100, 11, 12, 13, 14, 15), new Bookmark("a2", 8, null, 200, 21, 22, 23, 24, 25));
        roundTrip(db.clickAudioDao()::insert, db.clickAudioDao()::getAll, db.clickAudioDao()::deleteAll,
                new ClickAudioRecord("a1", 7, "1.0", 100, 11, 12, 13, 14, 15, 16), new ClickAudioRecord(null, 8, "2.0", 200, 21, 22, 23, 24, 25, 26));
        roundTrip(db.clickLinkDao()::insert, db.clickLinkDao()::getAll, db.clickLinkDao()::deleteAll,
                new ClickLinkRecord("a1", 7, "1.0", 100, 11, 12, 13, 14, 15), new ClickLinkRecord("a2", 8, "2.0", 200, 21, 22, 23, 24, 25));
        roundTrip(db.openCloseBookDao()::insert, db.openCloseBookDao()::getAll, db.openCloseBookDao()::deleteAll,
                new OpenCloseBook("a1", 7, "1.0", 100, 11, 12, 13, 14, 15, 16), new OpenCloseBook("a2", 8, "2.0", 200, 21, 22, 23, 24, 25, 26));
        roundTrip(db.shareDao()::insert, db.shareDao()::getAll, db.shareDao()::deleteAll,
                new ShareRecord("a1", 7, "1.0", 100, 11, 12, 13, 14, 15), new ShareRecord("a2", 8, "2.0", 200, 21, 22, 23, 24, 25));
        roundTrip(db.viewDetailDao()::insert, db.viewDetailDao()::getAll, db.viewDetailDao()::deleteAll,
                new ViewDetailRecord("a1", 7, "1.0", 100, 11, 12, 13, 14, 15), new ViewDetailRecord("a2", 8, "2.0", 200, 21, 22, 23, 24, 25));

        // A later open checks the identity hash that the first open wrote, and finds the rows kept.
        db.bookmarkDao().insert(new Bookmark("a3", 9, "3.0", 300, 31, 32, 33, 34, 35));
        assertTrue(db.isOpen());
        db.close();
        assertFalse(db.isOpen());
        db = open();
        BookmarkDao bookmarks = db.bookmarkDao();
        // Only a3 is present, because roundTrip cleared the bookmark table before a3 was inserted.
        assertEquals("a3", bookmarks.getAll().get(0).openAppId);
        db.close();
    }

    /** Inserts two new events, lists them, replaces the first by its id, then clears the table. */
    private static <T extends BaseRecord> void roundTrip(Consumer<T> insert, Supplier<List<T>> getAll, Runnable deleteAll,
            T first, T second) throws Exception {
        insert.accept(first);
        insert.accept(second);
        List<T> rows = getAll.get();
        // Rows are sorted by their generated id before they are compared to the inserted order, so
        // the checks do not depend on the order getAll returns.
        rows.sort(Comparator.comparingInt(r -> r.id));
        assertEquals(2, rows.size());
        // Generated ids must be positive and increase with each insert.
        assertTrue(rows.get(0).id > 0 && rows.get(1).id > rows.get(0).id);
        assertSameFields(first, rows.get(0));
        assertSameFields(second, rows.get(1));

        // Giving second the first row's id makes the next insert replace that row: the count stays
        // at 2 and row 0 now holds second's fields.
        second.id = rows.get(0).id;
        insert.accept(second);
        rows = getAll.get();
        rows.sort(Comparator.comparingInt(r -> r.id));
        assertEquals(2, rows.size());
        assertSameFields(second, rows.get(0));

        deleteAll.run();
        assertTrue(getAll.get().isEmpty());
    }

    private static void assertSameFields(Object expected, Object actual) throws Exception {
        // Compares every public field, inherited ones included. id is skipped because generated
        // ids are checked separately.
        for (Field field : expected.getClass().getFields()) {
            if (!field.getName().equals("id")) {
                assertEquals(expected.getClass().getSimpleName() + "." + field.getName(), field.get(expected), field.get(actual));
            }
        }
    }

    @Test
    public void validateMigrationRejectsATableWithAWrongColumn() {
        StatisticDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), StatisticDatabase.class)
                .allowMainThreadQueries().build();
        SupportSQLiteDatabase sqlite = db.getOpenHelper().getWritableDatabase();
        StatisticDbCallback callback = new StatisticDbCallback((StatisticDatabase_Impl) db, 1);
        // The schema Room created must pass validation before the table is altered.
        callback.validateMigration(sqlite);

        sqlite.execSQL("DROP TABLE view_page");
        // Recreates view_page with pagePercent declared INTEGER and restores both indexes, so that
        // column's type is the only difference.
        sqlite.execSQL("CREATE TABLE `view_page` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openAppId` TEXT, `userId` INTEGER NOT NULL, `oldVerName` TEXT, `actTime` INTEGER NOT NULL, `targetCompanyId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookViewNo` INTEGER NOT NULL, `pageNo` INTEGER NOT NULL, `pagePercent` INTEGER NOT NULL, `isPurchase` INTEGER NOT NULL, `bookType` INTEGER NOT NULL, `tct` INTEGER NOT NULL)");
        sqlite.execSQL("CREATE INDEX `index_view_page_userId` ON `view_page` (`userId`)");
        sqlite.execSQL("CREATE INDEX `index_view_page_actTime` ON `view_page` (`actTime`)");
        try {
            callback.validateMigration(sqlite);
            fail("a REAL column declared INTEGER passed");
        } catch (IllegalStateException e) {
            // The error message must name the table and the mismatching column.
            assertTrue(e.getMessage(), e.getMessage().startsWith("Migration didn't properly handle view_page("));
            assertTrue(e.getMessage(), e.getMessage().contains("pagePercent"));
        }
        db.close();
    }
}
