package com.bravano.vvportal.coursecard.data.db;

import androidx.room.Entity;
import androidx.room.Ignore;

/**
 * One item of a card file: its name and identifiers, the audio positions of its two sides and
 * their listening and recording settings. collect is the member's favourite of it, if any; it is
 * not stored with the item.
 */
@Entity(tableName = "card_item", primaryKeys = {"cardId", "itemId"})
public class CardItem {
    public int cardId;
    public int itemId;
    public String itemName;
    public String itemIdentify;
    public String signIdf;
    public String position;
    public String zipUrl;
    public int frontListenStatus;
    public int frontRecordTime;
    public String frontListenFile;
    public int reverseListenStatus;
    public int reverseRecordTime;
    public String reverseListenFile;
    public int front;
    public int reverse;
    public String identify;

    @Ignore
    public CardCollect collect;

    public CardItem(int cardId, int itemId, String itemName, String itemIdentify, String signIdf,
                    String position, String zipUrl, int frontListenStatus, int frontRecordTime,
                    String frontListenFile, int reverseListenStatus, int reverseRecordTime,
                    String reverseListenFile, int front, int reverse, String identify) {
        this.cardId = cardId;
        this.itemId = itemId;
        this.itemName = itemName;
        this.itemIdentify = itemIdentify;
        this.signIdf = signIdf;
        this.position = position;
        this.zipUrl = zipUrl;
        this.frontListenStatus = frontListenStatus;
        this.frontRecordTime = frontRecordTime;
        this.frontListenFile = frontListenFile;
        this.reverseListenStatus = reverseListenStatus;
        this.reverseRecordTime = reverseRecordTime;
        this.reverseListenFile = reverseListenFile;
        this.front = front;
        this.reverse = reverse;
        this.identify = identify;
    }

    public boolean isCollected() {
        return collect != null && collect.collected;
    }

    /** An item with a reverse side can be turned. */
    public boolean isTurnable() {
        return reverse != 0;
    }
}
