/*
 * Turns one Bookmark into an insert-or-replace on the bookmark table, binding its ten fields in
 * the column order named by the SQL.
 */
package com.bravano.vvportal.statistic.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class BookmarkInsertAdapter extends EntityInsertionAdapter<Bookmark> {
  final BookmarkDaoImpl dao;

  BookmarkInsertAdapter(final BookmarkDaoImpl dao, final RoomDatabase db) {
    super(db);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) sends an id of 0 as NULL, so an unsaved Bookmark gets a key from the table; a
    // nonzero id such as 7 replaces any row already keyed 7.
    return "INSERT OR REPLACE INTO `bookmark`(`_id`,`openAppId`,`userId`,`oldVerName`,`actTime`,`targetCompanyId`,`bookId`,`bookViewNo`,`pageNo`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(final SupportSQLiteStatement stmt, final Bookmark entity) {
    stmt.bindLong(1, entity.id);
    // bindString rejects null, so a null string needs an explicit bindNull.
    if (entity.openAppId == null) {
        stmt.bindNull(2);
    } else {
        stmt.bindString(2, entity.openAppId);
    }
    stmt.bindLong(3, entity.userId);
    if (entity.oldVerName == null) {
        stmt.bindNull(4);
    } else {
        stmt.bindString(4, entity.oldVerName);
    }
    stmt.bindLong(5, entity.actTime);
    stmt.bindLong(6, entity.targetCompanyId);
    stmt.bindLong(7, entity.bookId);
    stmt.bindLong(8, entity.bookViewNo);
    stmt.bindLong(9, entity.pageNo);
    stmt.bindLong(10, entity.status);
  }
}
