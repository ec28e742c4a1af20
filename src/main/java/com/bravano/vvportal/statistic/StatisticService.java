package com.bravano.vvportal.statistic;

import android.content.Context;

import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.database.StatisticDatabase;
import com.bravano.vvportal.entity.Book;
import com.bravano.vvportal.multimedia.model.Lesson;
import com.bravano.vvportal.preference.AppPrefs;
import com.bravano.vvportal.statistic.dao.Bookmark;
import com.bravano.vvportal.statistic.dao.ViewDetailRecord;

/**
 * Records the card screen's statistics in the statistics database, off the main thread: the page
 * statistic (a view_detail row for the book, or for one of its lessons) and the favourite statistic
 * (a bookmark row for the lesson the member leaves). tag, the screen's visit key, is each row's
 * openAppId. The rows go through the app's database, so context is not needed; other is not
 * recorded (the card screen passes null).
 */
public final class StatisticService {
    /** targetType of a view_detail row whose target is a book. */
    static final int TARGET_BOOK = 1;

    /** targetType of a view_detail row whose target is a lesson. */
    static final int TARGET_LESSON = 2;

    /** The view of book itself; tct is not known and stays 0. */
    public static void sendStatistic(Context context, Book book, Book other, String tag) {
        insertView(new ViewDetailRecord(tag, VVPApplication.instance.member.id, AppPrefs.getOldVersion(),
                System.currentTimeMillis() / 1000, book.companyId, TARGET_BOOK, book.id, book.bookType, 0));
    }

    /** The view of one lesson of book; tct is not known and stays 0. */
    public static void sendStatistic(Context context, Book book, Lesson lesson, String tag) {
        insertView(new ViewDetailRecord(tag, VVPApplication.instance.member.id, AppPrefs.getOldVersion(),
                System.currentTimeMillis() / 1000, book.companyId, TARGET_LESSON, lesson.id, book.bookType, 0));
    }

    /** The favourite statistic: a bookmark (status 1) at lesson, or at page 0 without one. */
    public static void sendStatistic(Context context, Book book, Book other, String tag, Lesson lesson) {
        final Bookmark record = new Bookmark(tag, VVPApplication.instance.member.id, AppPrefs.getOldVersion(),
                System.currentTimeMillis() / 1000, book.companyId, book.id, 0, lesson != null ? lesson.id : 0, 1);
        VVPApplication.instance.executor.execute(() -> StatisticDatabase.getInstance().bookmarkDao().insert(record));
    }

    private static void insertView(ViewDetailRecord record) {
        VVPApplication.instance.executor.execute(() -> StatisticDatabase.getInstance().viewDetailDao().insert(record));
    }
}
