package com.bravano.vvportal.statistic.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Statement that empties the bookmark table. BookmarkDaoImpl.deleteAll acquires it, runs it
 * inside a transaction and releases it.
 */
class BookmarkDeleteAllQuery extends SharedSQLiteStatement {
  final BookmarkDaoImpl dao;

  BookmarkDeleteAllQuery(final BookmarkDaoImpl dao, final RoomDatabase db) {
    super(db);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM bookmark";
  }
}
