package com.bravano.vvportal.statistic.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Supplies the SQL and the bindings that write one OpenCloseBook into the open_close_book table.
 */
class OpenCloseBookInsertAdapter extends EntityInsertionAdapter<OpenCloseBook> {
  final OpenCloseBookDaoImpl dao;

  OpenCloseBookInsertAdapter(final OpenCloseBookDaoImpl dao, final RoomDatabase db) {
    super(db);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) sends NULL when id is 0, so a new record does not take key 0. With OR REPLACE,
    // an existing nonzero id overwrites that row.
    return "INSERT OR REPLACE INTO `open_close_book`(`_id`,`openAppId`,`userId`,`oldVerName`,`actTime`,`targetCompanyId`,`bookId`,`actionPageNo`,`bookViewNo`,`isPurchase`,`openOrClose`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(final SupportSQLiteStatement stmt, final OpenCloseBook entity) {
    // Bind positions follow the column list above: 1 is _id and 11 is openOrClose.
    stmt.bindLong(1, entity.id);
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
    stmt.bindLong(8, entity.actionPageNo);
    stmt.bindLong(9, entity.bookViewNo);
    stmt.bindLong(10, entity.isPurchase);
    stmt.bindLong(11, entity.openOrClose);
  }
}
