package com.bravano.vvportal.coursecard.data.db;

import androidx.room.Entity;

/**
 * A card record: which card a lesson uses, and the identifier its card file is named by
 * (identify + identifySuffix).
 */
@Entity(tableName = "course_card", primaryKeys = {"id", "cardId"})
public class CourseCard {
    public int id;
    public int cardId;
    public String identify;
    public String identifySuffix;
}
