/*
 * Stores, lists and clears OpenCloseBook rows in the open_close_book table. The constructor builds
 * an insertion adapter and a shared delete-all statement once, and the DAO reuses both. insert and
 * deleteAll each run inside a transaction that commits only when the statement succeeds. getAll
 * runs a pooled SELECT, looks up columns by name and rebuilds each record. Its column order
 * differs from the other statistic tables: actionPageNo comes before bookViewNo, and isPurchase
 * and openOrClose close the row.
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

@SuppressWarnings("unchecked")
public final class OpenCloseBookDaoImpl implements OpenCloseBookDao {
  private final RoomDatabase __db;

  /**
   * Reused for every insert; it carries the SQL text and the field-to-placeholder order.
   */
  private final EntityInsertionAdapter<OpenCloseBook> __insertionAdapterOfOpenCloseBook;

  /**
   * One compiled delete statement shared across calls, acquired and released around each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public OpenCloseBookDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOpenCloseBook = new OpenCloseBookInsertAdapter(this, __db);
    this.__preparedStmtOfDeleteAll = new OpenCloseBookDeleteAllQuery(this, __db);
  }

  @Override
  public void deleteAll() {
    // Room's guard that this blocking method is not called inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Without this, endTransaction would roll the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // In finally so the shared statement is returned even when the delete fails.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insert(OpenCloseBook opcb) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOpenCloseBook.insert(opcb);
      // Reached only if the adapter did not throw; otherwise the transaction ends without commit.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<OpenCloseBook> getAll() {
    final String _sql = "SELECT * FROM open_close_book";
    // Zero bind arguments; the finally block releases this pooled query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // A missing column throws here, so a schema mismatch surfaces before any row is mapped.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfOpenAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "openAppId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfOldVerName = CursorUtil.getColumnIndexOrThrow(_cursor, "oldVerName");
      final int _cursorIndexOfActTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actTime");
      final int _cursorIndexOfTargetCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetCompanyId");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfActionPageNo = CursorUtil.getColumnIndexOrThrow(_cursor, "actionPageNo");
      final int _cursorIndexOfBookViewNo = CursorUtil.getColumnIndexOrThrow(_cursor, "bookViewNo");
      final int _cursorIndexOfIsPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "isPurchase");
      final int _cursorIndexOfOpenOrClose = CursorUtil.getColumnIndexOrThrow(_cursor, "openOrClose");
      // Presized from the row count; an empty table returns an empty list.
      final List<OpenCloseBook> _result = new ArrayList<OpenCloseBook>(_cursor.getCount());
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
        final int _tmpActionPageNo;
        _tmpActionPageNo = _cursor.getInt(_cursorIndexOfActionPageNo);
        final long _tmpBookViewNo;
        _tmpBookViewNo = _cursor.getLong(_cursorIndexOfBookViewNo);
        final int _tmpIsPurchase;
        _tmpIsPurchase = _cursor.getInt(_cursorIndexOfIsPurchase);
        final int _tmpOpenOrClose;
        _tmpOpenOrClose = _cursor.getInt(_cursorIndexOfOpenOrClose);
        // Passed by position: actionPageNo precedes bookViewNo here, matching the OpenCloseBook
        // constructor rather than the order used by the other record types.
        final OpenCloseBook _item = new OpenCloseBook(_tmpOpenAppId,_tmpUserId,_tmpOldVerName,_tmpActTime,_tmpTargetCompanyId,_tmpBookId,_tmpActionPageNo,_tmpBookViewNo,_tmpIsPurchase,_tmpOpenOrClose);
        // Set afterwards because the constructor has no id parameter.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
