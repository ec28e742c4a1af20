/*
 * Declares how statistic records are stored, listed and cleared, and how Summary results are read.
 */
package com.bravano.vvportal.statistic.dao;

import java.util.List;

public interface StatisticDao {

    void deleteAll();

    List<StatisticRecord> getAll();

    List<Summary> getSummaries();

    void insert(StatisticRecord statisticRecord);
}
