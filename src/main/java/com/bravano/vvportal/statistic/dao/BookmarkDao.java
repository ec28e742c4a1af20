package com.bravano.vvportal.statistic.dao;

import java.util.List;

/**
 * Writes, lists and clears the events of the bookmark table.
 */
public interface BookmarkDao {

    void deleteAll();

    List<Bookmark> getAll();

    void insert(Bookmark bookmark);
}
