/*
 * Builds the statistics database's open helper around StatisticDbCallback, watches the statistics
 * tables for changes, empties them on request and hands out one lazily made instance of each DAO.
 * RoomDatabase calls createOpenHelper while it is set up. Later, StatisticDbCallback's onOpen
 * calls internalInitialize with the open handle, which must happen before the invalidation tracker
 * can work. The DAO fields are shared between threads, which is why they are volatile and are made
 * under a lock on the database.
 */
package com.bravano.vvportal.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.bravano.vvportal.statistic.dao.BookmarkDao;
import com.bravano.vvportal.statistic.dao.BookmarkDaoImpl;
import com.bravano.vvportal.statistic.dao.ClickAudioDao;
import com.bravano.vvportal.statistic.dao.ClickAudioDaoImpl;
import com.bravano.vvportal.statistic.dao.ClickLinkDao;
import com.bravano.vvportal.statistic.dao.ClickLinkDaoImpl;
import com.bravano.vvportal.statistic.dao.OpenCloseBookDao;
import com.bravano.vvportal.statistic.dao.OpenCloseBookDaoImpl;
import com.bravano.vvportal.statistic.dao.ShareDao;
import com.bravano.vvportal.statistic.dao.ShareDaoImpl;
import com.bravano.vvportal.statistic.dao.ViewDetailDao;
import com.bravano.vvportal.statistic.dao.ViewDetailDaoImpl;

import java.util.List;

/**
 * Room's implementation of StatisticDatabase, written by hand in the shape Room generates: it opens
 * the file through StatisticDbCallback, tracks changes to the 17 tables, and makes each DAO once.
 */
public final class StatisticDatabase_Impl extends StatisticDatabase {
    /**
     * RoomDatabase's mCallbacks and mDatabase are protected, out of StatisticDbCallback's reach:
     * these two carry the same callback list and the open handle under the names it uses.
     */
    List<Callback> mCallbacks;

    SupportSQLiteDatabase mDatabase;

    /**
     * Each DAO field stays null until its getter first runs; volatile, so a thread that reads it
     * outside the lock sees a fully built DAO.
     */
    private volatile BookmarkDao _bookmarkDao;

    private volatile ClickAudioDao _clickAudioDao;

    private volatile ClickLinkDao _clickLinkDao;

    private volatile OpenCloseBookDao _openCloseBookDao;

    private volatile ShareDao _shareDao;

    private volatile ViewDetailDao _viewDetailDao;

    /**
     * Room calls this once while the database is set up, before any query. It only builds the
     * helper; the file itself opens later, on first use.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The same list that RoomDatabase.init stores as its own mCallbacks.
        mCallbacks = configuration.callbacks;
        // The identity hash is the one createAllTables writes; there is no older (legacy) hash.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new StatisticDbCallback(this, 1), "1e284da2b5455e5b74c95d0d1e1e2c1e", "1e284da2b5455e5b74c95d0d1e1e2c1e");
        // The file name is the one given to the builder, so statistic.db from getInstance. The
        // callback is the RoomOpenHelper, which checks the identity hash and passes create and
        // open on to StatisticDbCallback.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the builder's configuration; the helper it returns is what
        // getOpenHelper gives back afterwards.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    /**
     * Called by StatisticDbCallback.onOpen: hands the open handle to RoomDatabase (its isOpen and
     * close read it) and starts the invalidation tracker on it.
     */
    void internalInitialize(SupportSQLiteDatabase db) {
        // Written through super because this class's own mDatabase field hides RoomDatabase's
        // field of that name.
        super.mDatabase = db;
        internalInitInvalidationTracker(db);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Seventeen table names. A write to any of them marks that table changed, so observers
        // registered on it are told. clearAllTables deletes from the same list.
        return new InvalidationTracker(this, "add_shelf", "bookmark", "click_audio", "click_link",
                "click_video", "first_wake_sleep", "flow_download", "lesson_click", "lesson_study",
                "open_close_book", "share", "view_detail", "viewer_study", "view_page", "wake_sleep",
                "micro_lib_search", "api");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the builder allowed main-thread queries,
        // since the deletes below block on disk.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All seventeen deletes run in one transaction: if any of them throws,
            // setTransactionSuccessful is skipped and endTransaction rolls every delete back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `add_shelf`");
            _db.execSQL("DELETE FROM `bookmark`");
            _db.execSQL("DELETE FROM `click_audio`");
            _db.execSQL("DELETE FROM `click_link`");
            _db.execSQL("DELETE FROM `click_video`");
            _db.execSQL("DELETE FROM `first_wake_sleep`");
            _db.execSQL("DELETE FROM `flow_download`");
            _db.execSQL("DELETE FROM `lesson_click`");
            _db.execSQL("DELETE FROM `lesson_study`");
            _db.execSQL("DELETE FROM `open_close_book`");
            _db.execSQL("DELETE FROM `share`");
            _db.execSQL("DELETE FROM `view_detail`");
            _db.execSQL("DELETE FROM `viewer_study`");
            _db.execSQL("DELETE FROM `view_page`");
            _db.execSQL("DELETE FROM `wake_sleep`");
            _db.execSQL("DELETE FROM `micro_lib_search`");
            _db.execSQL("DELETE FROM `api`");
            super.setTransactionSuccessful();
        } finally {
            // Runs whether the deletes succeeded or not, so the cleanup below also runs after a
            // failure.
            super.endTransaction();
            // Checkpoints the WAL and, outside a transaction, shrinks the file.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so this check skips it while a caller's
            // outer transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Double-checked: the unlocked read serves every call after the first, and the second check
     * under the lock stops two threads that both saw null from making two DAOs. The other five
     * getters follow the same steps.
     */
    @Override
    public BookmarkDao bookmarkDao() {
        if (_bookmarkDao != null) {
            return _bookmarkDao;
        } else {
            synchronized (this) {
                if (_bookmarkDao == null) {
                    _bookmarkDao = new BookmarkDaoImpl(this);
                }
                return _bookmarkDao;
            }
        }
    }

    @Override
    public ClickAudioDao clickAudioDao() {
        if (_clickAudioDao != null) {
            return _clickAudioDao;
        } else {
            synchronized (this) {
                if (_clickAudioDao == null) {
                    _clickAudioDao = new ClickAudioDaoImpl(this);
                }
                return _clickAudioDao;
            }
        }
    }

    @Override
    public ClickLinkDao clickLinkDao() {
        if (_clickLinkDao != null) {
            return _clickLinkDao;
        } else {
            synchronized (this) {
                if (_clickLinkDao == null) {
                    _clickLinkDao = new ClickLinkDaoImpl(this);
                }
                return _clickLinkDao;
            }
        }
    }

    @Override
    public OpenCloseBookDao openCloseBookDao() {
        if (_openCloseBookDao != null) {
            return _openCloseBookDao;
        } else {
            synchronized (this) {
                if (_openCloseBookDao == null) {
                    _openCloseBookDao = new OpenCloseBookDaoImpl(this);
                }
                return _openCloseBookDao;
            }
        }
    }

    @Override
    public ShareDao shareDao() {
        if (_shareDao != null) {
            return _shareDao;
        } else {
            synchronized (this) {
                if (_shareDao == null) {
                    _shareDao = new ShareDaoImpl(this);
                }
                return _shareDao;
            }
        }
    }

    /**
     * Last of the six getters; each DAO is built with this database as its argument.
     */
    @Override
    public ViewDetailDao viewDetailDao() {
        if (_viewDetailDao != null) {
            return _viewDetailDao;
        } else {
            synchronized (this) {
                if (_viewDetailDao == null) {
                    _viewDetailDao = new ViewDetailDaoImpl(this);
                }
                return _viewDetailDao;
            }
        }
    }
}
