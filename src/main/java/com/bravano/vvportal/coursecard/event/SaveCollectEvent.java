package com.bravano.vvportal.coursecard.event;

import com.bravano.vvportal.coursecard.data.db.CardCollect;
import java.util.List;

/**
 * Posted when a favourite save ends: the saved collects, or null when the save failed.
 */
public class SaveCollectEvent {
    public final List<CardCollect> collects;
    public final int position;

    public SaveCollectEvent(List<CardCollect> collects, int position) {
        this.collects = collects;
        this.position = position;
    }
}
