package com.bravano.vvportal.statistic.dao;

import java.util.List;

/**
 * Writes, lists and clears the events of the click_audio table.
 */
public interface ClickAudioDao {

    void deleteAll();

    List<ClickAudioRecord> getAll();

    void insert(ClickAudioRecord clickAudioRecord);
}
