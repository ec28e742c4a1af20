package com.bravano.vvportal.statistic.dao;

/**
 * A summary row of StatisticDao.getSummaries. Nothing reads one yet, so it has no fields.
 */
public class Summary {
}
