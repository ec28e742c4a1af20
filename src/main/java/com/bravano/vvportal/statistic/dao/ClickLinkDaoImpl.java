/*
 * Reads and writes ClickLinkRecord rows in one Room database given at construction. The
 * constructor builds an insertion adapter and a shared delete statement once, and the write
 * methods reuse them on every call. deleteAll and insert each wrap their one write in
 * begin/setSuccessful/end, so a throwing write rolls back. getAll maps each cursor row to a record
 * through the record's constructor, then copies the row key into id.
 */
package com.bravano.vvportal.statistic.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the click_link table. Each insert or deleteAll is its own transaction, and
 * getAll reads every row unfiltered and unordered.
 */
@SuppressWarnings("unchecked")
public final class ClickLinkDaoImpl implements ClickLinkDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ClickLinkRecord> __insertionAdapterOfClickLinkRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Both helpers are bound to the same database as the DAO and live as long as it does.
   */
  public ClickLinkDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfClickLinkRecord = new ClickLinkInsertAdapter(this, __db);
    this.__preparedStmtOfDeleteAll = new ClickLinkDeleteAllQuery(this, __db);
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released only after it ends, so
    // it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Reached only if executeUpdateDelete returned normally; otherwise endTransaction ends the
      // transaction without success and nothing is deleted.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insert(ClickLinkRecord clickLinkRecord) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If binding or the write throws, setTransactionSuccessful is skipped and the insert is
      // rolled back.
      __insertionAdapterOfClickLinkRecord.insert(clickLinkRecord);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ClickLinkRecord> getAll() {
    final String _sql = "SELECT * FROM click_link";
    // The count is 0 because the SQL has no placeholders to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Each column's index is looked up once before the loop, and a missing column throws here
      // instead of yielding a wrong value for every row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfOpenAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "openAppId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfOldVerName = CursorUtil.getColumnIndexOrThrow(_cursor, "oldVerName");
      final int _cursorIndexOfActTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actTime");
      final int _cursorIndexOfTargetCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetCompanyId");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfBookViewNo = CursorUtil.getColumnIndexOrThrow(_cursor, "bookViewNo");
      final int _cursorIndexOfPageNo = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNo");
      final int _cursorIndexOfLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkId");
      // The list is sized to the row count, so an empty table returns an empty list, never null.
      final List<ClickLinkRecord> _result = new ArrayList<ClickLinkRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpOpenAppId;
        _tmpOpenAppId = _cursor.getString(_cursorIndexOfOpenAppId);
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final String _tmpOldVerName;
        _tmpOldVerName = _cursor.getString(_cursorIndexOfOldVerName);
        final long _tmpActTime;
        _tmpActTime = _cursor.getLong(_cursorIndexOfActTime);
        final int _tmpTargetCompanyId;
        _tmpTargetCompanyId = _cursor.getInt(_cursorIndexOfTargetCompanyId);
        final int _tmpBookId;
        _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
        final long _tmpBookViewNo;
        _tmpBookViewNo = _cursor.getLong(_cursorIndexOfBookViewNo);
        final int _tmpPageNo;
        _tmpPageNo = _cursor.getInt(_cursorIndexOfPageNo);
        final int _tmpLinkId;
        _tmpLinkId = _cursor.getInt(_cursorIndexOfLinkId);
        // The integer arguments must stay in constructor order; swapping pageNo and linkId would
        // still compile.
        final ClickLinkRecord _item = new ClickLinkRecord(_tmpOpenAppId,_tmpUserId,_tmpOldVerName,_tmpActTime,_tmpTargetCompanyId,_tmpBookId,_tmpBookViewNo,_tmpPageNo,_tmpLinkId);
        // id is not a constructor parameter, so the stored row key is set after construction.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and query are freed even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
