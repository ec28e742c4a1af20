/*
 * Holds one lesson_card row. Its id is generated, so the same lesson can map to several rows.
 */
package com.bravano.vvportal.coursecard.data.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Maps a lesson of a course to its card record.
 */
@Entity(tableName = "lesson_card")
public class LessonCard {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public int courseId;
    public int lessonId;
    public int cardRecordId;
    public int cardId;

    /**
     * The constructor leaves id at 0. Room treats 0 as unset and generates an id on insert.
     */
    public LessonCard(int courseId, int lessonId, int cardRecordId, int cardId) {
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.cardRecordId = cardRecordId;
        this.cardId = cardId;
    }
}
