package com.bravano.vvportal.database.helper.manager;

/**
 * Opens the content database for reading from any thread. Every openDatabase() is matched by a
 * closeDatabase(); the database closes when its last user, reader or writer, closes it.
 */
public class ReadDbManager {
    private static final ReadDbManager instance = new ReadDbManager();

    public static ReadDbManager getInstance() {
        return instance;
    }

    public ReadDatabase openDatabase() {
        return new ReadDatabase(ContentDbHelper.openShared());
    }

    public void closeDatabase() {
        ContentDbHelper.closeShared();
    }
}
