package com.bravano.vvportal.database.helper.manager;

import android.database.sqlite.SQLiteDatabase;

/**
 * An open handle on the content database for writing (and reading), from
 * WriteDbManager.openDatabase().
 */
public class WriteDatabase extends ReadDatabase {
    WriteDatabase(SQLiteDatabase db) {
        super(db);
    }
}
