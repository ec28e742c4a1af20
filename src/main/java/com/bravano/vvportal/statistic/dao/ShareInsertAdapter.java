/*
 * Binds one ShareRecord onto an insert-or-replace into share, filling ten placeholders in the
 * column order the SQL lists.
 */
package com.bravano.vvportal.statistic.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class ShareInsertAdapter extends EntityInsertionAdapter<ShareRecord> {
  final ShareDaoImpl dao;

  ShareInsertAdapter(final ShareDaoImpl dao, final RoomDatabase db) {
    super(db);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) turns an id of 0 into NULL so the table supplies the key; a nonzero id such as
    // 9 replaces any row clashing on key 9.
    return "INSERT OR REPLACE INTO `share`(`_id`,`openAppId`,`userId`,`oldVerName`,`actTime`,`targetCompanyId`,`bookId`,`bookViewNo`,`pageNo`,`shareId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(final SupportSQLiteStatement stmt, final ShareRecord entity) {
    stmt.bindLong(1, entity.id);
    // bindString does not take null, so null strings use bindNull.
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
    stmt.bindLong(10, entity.shareId);
  }
}
