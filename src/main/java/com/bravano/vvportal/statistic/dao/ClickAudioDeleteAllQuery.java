package com.bravano.vvportal.statistic.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Statement that empties the click_audio table. ClickAudioDaoImpl.deleteAll acquires it, runs it
 * inside a transaction and releases it.
 */
class ClickAudioDeleteAllQuery extends SharedSQLiteStatement {
  final ClickAudioDaoImpl dao;

  ClickAudioDeleteAllQuery(final ClickAudioDaoImpl dao, final RoomDatabase db) {
    super(db);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM click_audio";
  }
}
