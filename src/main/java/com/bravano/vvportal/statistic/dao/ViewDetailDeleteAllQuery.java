/*
 * Holds the reusable statement that empties view_detail; ViewDetailDaoImpl acquires and releases
 * it around each deleteAll.
 */
package com.bravano.vvportal.statistic.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ViewDetailDeleteAllQuery extends SharedSQLiteStatement {
  final ViewDetailDaoImpl dao;

  ViewDetailDeleteAllQuery(final ViewDetailDaoImpl dao, final RoomDatabase db) {
    super(db);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM view_detail";
  }
}
