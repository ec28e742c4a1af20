/*
 * Holds the reusable statement that empties the share table; ShareDaoImpl acquires and releases it
 * around each deleteAll.
 */
package com.bravano.vvportal.statistic.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ShareDeleteAllQuery extends SharedSQLiteStatement {
  final ShareDaoImpl dao;

  ShareDeleteAllQuery(final ShareDaoImpl dao, final RoomDatabase db) {
    super(db);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM share";
  }
}
