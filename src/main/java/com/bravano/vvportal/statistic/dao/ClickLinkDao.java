package com.bravano.vvportal.statistic.dao;

import java.util.List;

/**
 * Writes, lists and clears the events of the click_link table.
 */
public interface ClickLinkDao {

    void deleteAll();

    List<ClickLinkRecord> getAll();

    void insert(ClickLinkRecord clickLinkRecord);
}
