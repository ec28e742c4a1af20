package com.bravano.vvportal.statistic;

import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.database.StatisticDatabase;
import com.bravano.vvportal.entity.CourseBook;
import com.bravano.vvportal.multimedia.model.Lesson;
import com.bravano.vvportal.preference.AppPrefs;
import com.bravano.vvportal.statistic.dao.OpenCloseBook;
import com.bravano.vvportal.statistic.dao.ViewDetailRecord;

/**
 * Records the course screen's statistics in the statistics database, off the main thread: each
 * course visit as an open and a close row, and each opening of a lesson's cards. Every row's
 * openAppId is its visit key, the time in seconds its screen opened (as in StatisticService).
 */
public final class StatisticHelper {

    /**
     * One open_close_book row: openOrClose 1 when the course opens, 0 when it closes. Both rows of
     * a visit carry its startTime as openAppId.
     */
    public static void logCourseVisit(boolean open, int bookId, int companyId, int pageNo, long startTime, int bookType) {
        final OpenCloseBook record = new OpenCloseBook(String.valueOf(startTime), VVPApplication.instance.member.id,
                AppPrefs.getOldVersion(), System.currentTimeMillis() / 1000, companyId, bookId, pageNo, 0, 0, open ? 1 : 0);
        VVPApplication.instance.executor.execute(() -> StatisticDatabase.getInstance().openCloseBookDao().insert(record));
    }

    /**
     * One view_detail row for the lesson whose cards open now; now is also the card screen's visit
     * key (its extra "a1"). bookType is the course book's, tct is not known and stays 0.
     */
    public static void logCardOpen(Lesson page, CourseBook book) {
        final long now = System.currentTimeMillis() / 1000;
        final ViewDetailRecord record = new ViewDetailRecord(String.valueOf(now), VVPApplication.instance.member.id,
                AppPrefs.getOldVersion(), now, book.companyId, StatisticService.TARGET_LESSON, page.id, book.bookType, 0);
        VVPApplication.instance.executor.execute(() -> StatisticDatabase.getInstance().viewDetailDao().insert(record));
    }
}
