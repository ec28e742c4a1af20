package com.bravano.vvportal.database.helper.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravano.vvportal.VVPApplication;

/**
 * The content database (books and their courses, units and lessons). ReadDbManager and
 * WriteDbManager share its one connection and one count of users: it opens for the first user and
 * closes when the last one closes it.
 */
class ContentDbHelper extends SQLiteOpenHelper {
    private static ContentDbHelper helper;
    private static int users;

    private ContentDbHelper(Context context) {
        super(context, "content.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE book (id INTEGER PRIMARY KEY, company_id INTEGER, company_identifier TEXT, identifier TEXT, book_type INTEGER, name TEXT)");
        db.execSQL("CREATE TABLE course (id INTEGER PRIMARY KEY, title TEXT, background_color INTEGER, card_switch INTEGER)");
        db.execSQL("CREATE TABLE course_unit (id INTEGER PRIMARY KEY, course_id INTEGER, title TEXT, sort INTEGER, is_unit INTEGER)");
        db.execSQL("CREATE TABLE lesson (id INTEGER PRIMARY KEY, course_id INTEGER, unit_id INTEGER, owner_id INTEGER, section_id INTEGER, title TEXT, sort INTEGER, draft INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    static synchronized SQLiteDatabase openShared() {
        if (helper == null) {
            helper = new ContentDbHelper(VVPApplication.instance);
        }
        users++;
        return helper.getWritableDatabase();
    }

    static synchronized void closeShared() {
        if (--users == 0) {
            helper.close();
            helper = null;
        }
    }
}
