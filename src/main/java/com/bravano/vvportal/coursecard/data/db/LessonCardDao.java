/*
 * Rows are handled per course and lesson: query returns every row for the pair, and delete clears
 * them all.
 */
package com.bravano.vvportal.coursecard.data.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * Reads and writes the lesson-to-card-record rows.
 */
@Dao
public interface LessonCardDao {
    @Query("SELECT * FROM lesson_card WHERE courseId = :courseId AND lessonId = :lessonId")
    List<LessonCard> query(int courseId, int lessonId);

    @Query("DELETE FROM lesson_card WHERE courseId = :courseId AND lessonId = :lessonId")
    void delete(int courseId, int lessonId);

    /**
     * This insert has no REPLACE, and the ids are generated. Inserting again adds more rows
     * instead of overwriting the old ones.
     */
    @Insert
    void insert(LessonCard lessonCard);
}
