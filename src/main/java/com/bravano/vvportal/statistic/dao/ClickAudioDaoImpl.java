/*
 * Stores, lists and clears ClickAudioRecord rows in the click_audio table. The constructor builds
 * two helpers once, and both are reused on every call. The first is an insertion adapter for
 * single records. The second is a shared delete-all statement that deleteAll acquires and
 * releases. insert and deleteAll each wrap their statement in a transaction that commits only when
 * setTransactionSuccessful is reached. getAll runs a pooled SELECT and rebuilds each record from
 * named columns, including mediaId and itemType.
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
public final class ClickAudioDaoImpl implements ClickAudioDao {
  private final RoomDatabase __db;

  /**
   * Holds the insert-or-replace SQL and the bind order; created once and reused so the statement
   * is not recompiled per insert.
   */
  private final EntityInsertionAdapter<ClickAudioRecord> __insertionAdapterOfClickAudioRecord;

  /**
   * Borrowed in deleteAll and always handed back in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ClickAudioDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfClickAudioRecord = new ClickAudioInsertAdapter(this, __db);
    this.__preparedStmtOfDeleteAll = new ClickAudioDeleteAllQuery(this, __db);
  }

  @Override
  public void deleteAll() {
    // Fails fast if this blocking call is made inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Skipping this would make endTransaction roll back the delete.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction and in finally, so the statement returns to the pool
      // even when the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insert(ClickAudioRecord clickAudioRecord) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfClickAudioRecord.insert(clickAudioRecord);
      // An exception from the adapter skips this line, so the insert is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ClickAudioRecord> getAll() {
    final String _sql = "SELECT * FROM click_audio";
    // No bind arguments; the pooled query is released in finally after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Throws at once if the table lacks any named column, rather than reading wrong data by
      // position.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfOpenAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "openAppId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfOldVerName = CursorUtil.getColumnIndexOrThrow(_cursor, "oldVerName");
      final int _cursorIndexOfActTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actTime");
      final int _cursorIndexOfTargetCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetCompanyId");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfBookViewNo = CursorUtil.getColumnIndexOrThrow(_cursor, "bookViewNo");
      final int _cursorIndexOfPageNo = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNo");
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
      // Capacity is the row count; zero rows give an empty list.
      final List<ClickAudioRecord> _result = new ArrayList<ClickAudioRecord>(_cursor.getCount());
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
        final int _tmpMediaId;
        _tmpMediaId = _cursor.getInt(_cursorIndexOfMediaId);
        final int _tmpItemType;
        _tmpItemType = _cursor.getInt(_cursorIndexOfItemType);
        // Arguments are positional and must follow the ClickAudioRecord constructor order, with
        // mediaId before itemType.
        final ClickAudioRecord _item = new ClickAudioRecord(_tmpOpenAppId,_tmpUserId,_tmpOldVerName,_tmpActTime,_tmpTargetCompanyId,_tmpBookId,_tmpBookViewNo,_tmpPageNo,_tmpMediaId,_tmpItemType);
        // id is not a constructor argument, so it is copied from _id afterwards.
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
