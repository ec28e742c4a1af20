/*
 * Binds one ViewDetailRecord onto an insert-or-replace into view_detail, filling ten placeholders
 * in the order the SQL names the columns.
 */
package com.bravano.vvportal.statistic.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class ViewDetailInsertAdapter extends EntityInsertionAdapter<ViewDetailRecord> {
  final ViewDetailDaoImpl dao;

  ViewDetailInsertAdapter(final ViewDetailDaoImpl dao, final RoomDatabase db) {
    super(db);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) sends an id of 0 as NULL so the table assigns a key; a nonzero id such as 3
    // replaces any row clashing on key 3.
    return "INSERT OR REPLACE INTO `view_detail`(`_id`,`openAppId`,`userId`,`oldVerName`,`actTime`,`targetCompanyId`,`targetType`,`targetId`,`bookType`,`tct`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(final SupportSQLiteStatement stmt, final ViewDetailRecord entity) {
    stmt.bindLong(1, entity.id);
    // bindString rejects null, so a null string is bound with bindNull.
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
    stmt.bindLong(7, entity.targetType);
    stmt.bindLong(8, entity.targetId);
    stmt.bindLong(9, entity.bookType);
    stmt.bindLong(10, entity.tct);
  }
}
