package com.bravano.vvportal.coursecard.data.db;

import androidx.room.Entity;

/**
 * A member's favourite (collect) of one card item.
 */
@Entity(tableName = "card_collect", primaryKeys = {"courseId", "userId", "cardId", "itemId"})
public class CardCollect {
    public int courseId;
    public int groupId;
    public int cardId;
    public int itemId;
    public int userId;
    public int typeId;
    public boolean collected;
}
