package com.bravano.vvportal.statistic.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Statement that empties the click_link table. ClickLinkDaoImpl.deleteAll acquires it, runs it
 * inside a transaction and releases it.
 */
class ClickLinkDeleteAllQuery extends SharedSQLiteStatement {
  final ClickLinkDaoImpl dao;

  ClickLinkDeleteAllQuery(final ClickLinkDaoImpl dao, final RoomDatabase db) {
    super(db);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM click_link";
  }
}
