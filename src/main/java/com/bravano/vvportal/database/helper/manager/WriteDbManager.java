package com.bravano.vvportal.database.helper.manager;

/**
 * Opens the content database for writing from any thread. Every openDatabase() is matched by a
 * closeDatabase(); the database closes when its last user, reader or writer, closes it.
 */
public class WriteDbManager {
    private static final WriteDbManager instance = new WriteDbManager();

    public static WriteDbManager getInstance() {
        return instance;
    }

    public WriteDatabase openDatabase() {
        return new WriteDatabase(ContentDbHelper.openShared());
    }

    public void closeDatabase() {
        ContentDbHelper.closeShared();
    }
}
