package com.bravano.vvportal.book;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.TextUtils;

import com.bravano.vvportal.database.dao.book.BookDao;
import com.bravano.vvportal.database.helper.manager.WriteDatabase;
import com.bravano.vvportal.database.helper.manager.WriteDbManager;
import com.bravano.vvportal.entity.Book;
import com.bravano.vvportal.event.GetBookInfoEvent;
import com.bravano.vvportal.network.request.RequestHelper;
import com.bravano.vvportal.preference.AppPrefs;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills a book's course from the server ("book/info"): stores the book, its course, units and
 * lessons in the content database, posts GetBookInfoEvent with the stored book and tells the
 * callback. A failed fetch or parse tells the callback and posts nothing.
 */
public class BookInfoHelper {

    /**
     * Told how a fill ended, on the thread that ran it.
     */
    public interface Callback {
        void onSuccess(Book book);

        void onFailure(Throwable error);
    }

    /**
     * Filling needs the server, so it is enabled once the API domain is set.
     */
    public static boolean isEnabled() {
        return !TextUtils.isEmpty(AppPrefs.getApiDomain());
    }

    /**
     * async false (the course screen, already on a background thread) runs the fill on the
     * calling thread; true runs it on the io scheduler. extraParams are sent with the book's
     * identifiers, or null for none.
     */
    public static void fillBookInfo(boolean async, int companyId, String companyIdentifier, String identifier,
                                    int bookId, Map<String, String> extraParams, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("company_id", String.valueOf(companyId));
        params.put("company_identifier", companyIdentifier);
        params.put("identifier", identifier);
        params.put("book_id", String.valueOf(bookId));
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        Single<Book> fill = RequestHelper.fetchPairWithParams("book/info", params)
                .map(response -> store(new JSONObject(response.first)));
        (async ? fill.subscribeOn(Schedulers.io()) : fill).subscribe(book -> {
            EventBus.getDefault().post(new GetBookInfoEvent(book));
            callback.onSuccess(book);
        }, callback::onFailure);
    }

    /**
     * Replaces what is stored for the book in one transaction and answers the stored book.
     */
    private static Book store(JSONObject json) throws JSONException {
        int bookId = json.getInt("id");
        String[] args = {String.valueOf(bookId)};
        WriteDatabase database = WriteDbManager.getInstance().openDatabase();
        SQLiteDatabase db = database.db;
        try {
            db.beginTransaction();
            try {
                db.replace("book", null, values(json, "id", "company_id", "company_identifier", "identifier", "book_type", "name"));
                ContentValues course = values(json, "id", "card_switch");
                course.put("title", json.getString("name"));
                course.put("background_color", Color.parseColor(json.getString("background_color")));
                db.replace("course", null, course);
                db.delete("course_unit", "course_id = ?", args);
                db.delete("lesson", "course_id = ?", args);
                JSONArray units = json.getJSONArray("units");
                for (int i = 0; i < units.length(); i++) {
                    JSONObject unit = units.getJSONObject(i);
                    ContentValues unitValues = values(unit, "id", "title", "sort", "is_unit");
                    unitValues.put("course_id", bookId);
                    db.insert("course_unit", null, unitValues);
                    JSONArray lessons = unit.getJSONArray("lessons");
                    for (int j = 0; j < lessons.length(); j++) {
                        ContentValues lesson = values(lessons.getJSONObject(j), "id", "owner_id", "section_id", "title", "sort", "draft");
                        lesson.put("course_id", bookId);
                        lesson.put("unit_id", unit.getInt("id"));
                        db.insert("lesson", null, lesson);
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return BookDao.getInstance().queryBook(database, database, bookId);
        } finally {
            WriteDbManager.getInstance().closeDatabase();
        }
    }

    /**
     * The named fields of a JSON object as columns of the same names (SQLite stores numbers given
     * as text in its INTEGER columns as numbers).
     */
    private static ContentValues values(JSONObject json, String... names) throws JSONException {
        ContentValues values = new ContentValues();
        for (String name : names) {
            values.put(name, json.get(name).toString());
        }
        return values;
    }
}
