package com.bravano.vvportal.coursecard.data.db;

import androidx.room.Entity;

/**
 * Links a card record to one item of its card.
 */
@Entity(tableName = "card_relation", primaryKeys = {"cardId", "recordId", "itemId"})
public class CardRelation {
    public int cardId;
    public int recordId;
    public int itemId;

    public CardRelation(int cardId, int recordId, int itemId) {
        this.cardId = cardId;
        this.recordId = recordId;
        this.itemId = itemId;
    }
}
