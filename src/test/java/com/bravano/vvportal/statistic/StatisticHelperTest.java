/*
 * Logs course visits, a card open and three statistic sends, then reads the Room tables back to
 * check which rows each produced. Writes land asynchronously, so the rows helper polls until
 * enough matching rows exist and checks that each carries user id 1. It then returns a sorted,
 * comma-joined description to compare with a fixed string.
 */
package com.bravano.vvportal.statistic;

import static org.junit.Assert.assertEquals;

import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.database.StatisticDatabase;
import com.bravano.vvportal.entity.Book;
import com.bravano.vvportal.entity.CourseBook;
import com.bravano.vvportal.multimedia.model.Lesson;
import com.bravano.vvportal.statistic.dao.BaseRecord;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatisticHelperTest {

    @Test
    public void visitsCardOpensPageAndFavouriteStatisticsLandInTheDatabase() throws Exception {
        CourseBook book = new CourseBook();
        book.id = 31;
        book.companyId = 5;
        book.bookType = 3;
        Lesson lesson = new Lesson();
        lesson.id = 77;
        StatisticDatabase db = StatisticDatabase.getInstance();
        // The shared database outlives a test: empty it first (Room clears off the main thread).
        VVPApplication.instance.executor.submit(db::clearAllTables).get();

        // An open and a close of book 31 under app id 1000001; the expected rows differ only in
        // openOrClose, which is 0 for one and 1 for the other.
        StatisticHelper.logCourseVisit(true, 31, 5, 0, 1000001, 3);
        StatisticHelper.logCourseVisit(false, 31, 5, 0, 1000001, 3);
        CourseBook opened = new CourseBook();
        opened.companyId = 6;
        StatisticHelper.logCardOpen(lesson, opened);
        // Together, these three overloads under app id 1000002 are expected to yield one view of
        // type 1 for book 31, one view of type 2 for lesson 77, and one bookmark of lesson 77 in
        // book 31.
        StatisticService.sendStatistic(RuntimeEnvironment.getApplication(), book, (Book) null, "1000002");
        StatisticService.sendStatistic(RuntimeEnvironment.getApplication(), book, lesson, "1000002");
        StatisticService.sendStatistic(RuntimeEnvironment.getApplication(), book, null, "1000002", lesson);

        assertEquals("31 0 0,31 0 1", rows(() -> db.openCloseBookDao().getAll(), r -> r.openAppId.equals("1000001"), 2,
                r -> r.bookId + " " + r.actionPageNo + " " + r.openOrClose));
        assertEquals("1 31 3,2 77 3", rows(() -> db.viewDetailDao().getAll(), r -> r.openAppId.equals("1000002"), 2,
                r -> r.targetType + " " + r.targetId + " " + r.bookType));
        // Picks out the card open logged above, identified by company id 6 of the opened book.
        assertEquals("2 77", rows(() -> db.viewDetailDao().getAll(), r -> r.targetCompanyId == 6, 1,
                r -> r.targetType + " " + r.targetId));
        assertEquals("5 31 77 1", rows(() -> db.bookmarkDao().getAll(), r -> r.openAppId.equals("1000002"), 1,
                r -> r.targetCompanyId + " " + r.bookId + " " + r.pageNo + " " + r.status));
    }

    /** Waits (bounded) for count matching rows; describes them sorted (writes run in parallel). */
    private static <T extends BaseRecord> String rows(Callable<List<T>> getAll, Predicate<T> match, int count,
            Function<T, String> describe) throws Exception {
        List<T> found = null;
        // The helper makes at most 100 tries, 50 ms apart, which is about 5 seconds. After that
        // the last read is used as it stands, and the string comparison then fails.
        for (int i = 0; i < 100; i++) {
            // Room refuses reads on the main thread, so they run on the app's executor too.
            found = VVPApplication.instance.executor.submit(getAll).get().stream()
                    .filter(match).collect(Collectors.toList());
            if (found.size() >= count) break;
            Thread.sleep(50);
        }
        for (T r : found) {
            assertEquals(1, r.userId);
        }
        // Sorting removes the dependence on the order of the parallel writes.
        return found.stream().map(describe).sorted().collect(Collectors.joining(","));
    }
}
