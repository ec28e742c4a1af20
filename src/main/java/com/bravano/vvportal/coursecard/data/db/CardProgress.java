package com.bravano.vvportal.coursecard.data.db;

import androidx.room.Entity;

import java.io.Serializable;

/**
 * How far a member got in a lesson's cards: the current page and the page count.
 */
@Entity(tableName = "card_progress", primaryKeys = {"courseId", "memberId", "lessonId"})
public class CardProgress implements Serializable {
    public int courseId;
    public int memberId;
    public int lessonId;
    public int position;
    public int total;

    public CardProgress(int courseId, int memberId, int lessonId, int position, int total) {
        this.courseId = courseId;
        this.memberId = memberId;
        this.lessonId = lessonId;
        this.position = position;
        this.total = total;
    }
}
