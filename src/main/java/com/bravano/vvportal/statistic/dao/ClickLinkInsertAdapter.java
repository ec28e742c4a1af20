/*
 * Binds one ClickLinkRecord onto an insert-or-replace into click_link, filling ten placeholders in
 * the column order listed in the SQL.
 */
package com.bravano.vvportal.statistic.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class ClickLinkInsertAdapter extends EntityInsertionAdapter<ClickLinkRecord> {
  final ClickLinkDaoImpl dao;

  ClickLinkInsertAdapter(final ClickLinkDaoImpl dao, final RoomDatabase db) {
    super(db);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) makes an id of 0 go in as NULL so the table picks the key; a nonzero id such as
    // 4 replaces any row clashing on key 4.
    return "INSERT OR REPLACE INTO `click_link`(`_id`,`openAppId`,`userId`,`oldVerName`,`actTime`,`targetCompanyId`,`bookId`,`bookViewNo`,`pageNo`,`linkId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(final SupportSQLiteStatement stmt, final ClickLinkRecord entity) {
    stmt.bindLong(1, entity.id);
    // bindString rejects null, so null strings are bound with bindNull instead.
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
    // The last placeholder carries linkId and must stay matched to the final column.
    stmt.bindLong(10, entity.linkId);
  }
}
