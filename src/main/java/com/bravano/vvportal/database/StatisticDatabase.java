package com.bravano.vvportal.database;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.statistic.dao.BookmarkDao;
import com.bravano.vvportal.statistic.dao.ClickAudioDao;
import com.bravano.vvportal.statistic.dao.ClickLinkDao;
import com.bravano.vvportal.statistic.dao.OpenCloseBookDao;
import com.bravano.vvportal.statistic.dao.ShareDao;
import com.bravano.vvportal.statistic.dao.ViewDetailDao;

/**
 * The statistics database: the events the app records until they are sent. Room finds its
 * hand-written StatisticDatabase_Impl by name; the app shares the one instance of getInstance.
 */
public abstract class StatisticDatabase extends RoomDatabase {
    private static StatisticDatabase instance;

    /** The app's statistics database, built on first use. */
    public static synchronized StatisticDatabase getInstance() {
        if (instance == null) {
            instance = Room.databaseBuilder(VVPApplication.instance, StatisticDatabase.class, "statistic.db").build();
        }
        return instance;
    }

    public abstract BookmarkDao bookmarkDao();

    public abstract ClickAudioDao clickAudioDao();

    public abstract ClickLinkDao clickLinkDao();

    public abstract OpenCloseBookDao openCloseBookDao();

    public abstract ShareDao shareDao();

    public abstract ViewDetailDao viewDetailDao();
}
