package com.bravano.vvportal.statistic.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Statement that empties the open_close_book table. OpenCloseBookDaoImpl.deleteAll acquires it,
 * runs it inside a transaction and releases it.
 */
class OpenCloseBookDeleteAllQuery extends SharedSQLiteStatement {
  final OpenCloseBookDaoImpl dao;

  OpenCloseBookDeleteAllQuery(final OpenCloseBookDaoImpl dao, final RoomDatabase db) {
    super(db);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM open_close_book";
  }
}
