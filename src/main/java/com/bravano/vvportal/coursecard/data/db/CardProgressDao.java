package com.bravano.vvportal.coursecard.data.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

/**
 * Reads and writes a member's card progress in a lesson; a new record replaces the stored one.
 */
@Dao
public interface CardProgressDao {
    @Query("SELECT * FROM card_progress WHERE courseId = :courseId AND memberId = :memberId AND lessonId = :lessonId")
    CardProgress query(int courseId, int memberId, int lessonId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CardProgress progress);
}
