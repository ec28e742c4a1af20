package com.bravano.vvportal.statistic.dao;

import java.util.List;

/**
 * Writes, lists and clears the events of the share table.
 */
public interface ShareDao {

    void deleteAll();

    List<ShareRecord> getAll();

    void insert(ShareRecord shareRecord);
}
