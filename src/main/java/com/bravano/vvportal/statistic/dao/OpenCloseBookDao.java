package com.bravano.vvportal.statistic.dao;

import java.util.List;

/**
 * Writes, lists and clears the events of the open_close_book table.
 */
public interface OpenCloseBookDao {

    void deleteAll();

    List<OpenCloseBook> getAll();

    void insert(OpenCloseBook opcb);
}
