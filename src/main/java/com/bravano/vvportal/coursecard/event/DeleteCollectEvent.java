package com.bravano.vvportal.coursecard.event;

import com.bravano.vvportal.coursecard.data.db.CardCollect;

/**
 * Posted when a favourite delete ends: the deleted collect, or null when the delete failed.
 */
public class DeleteCollectEvent {
    public final CardCollect collect;
    public final int position;

    public DeleteCollectEvent(CardCollect collect, int position) {
        this.collect = collect;
        this.position = position;
    }
}
