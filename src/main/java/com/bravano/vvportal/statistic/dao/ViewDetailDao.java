package com.bravano.vvportal.statistic.dao;

import java.util.List;

/**
 * Writes, lists and clears the events of the view_detail table.
 */
public interface ViewDetailDao {

    void deleteAll();

    List<ViewDetailRecord> getAll();

    void insert(ViewDetailRecord viewDetailRecord);
}
