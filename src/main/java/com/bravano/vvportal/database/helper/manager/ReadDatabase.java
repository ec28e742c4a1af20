package com.bravano.vvportal.database.helper.manager;

import android.database.sqlite.SQLiteDatabase;

/**
 * An open handle on the content database for reading, from ReadDbManager.openDatabase().
 */
public class ReadDatabase {
    public final SQLiteDatabase db;

    ReadDatabase(SQLiteDatabase db) {
        this.db = db;
    }
}
