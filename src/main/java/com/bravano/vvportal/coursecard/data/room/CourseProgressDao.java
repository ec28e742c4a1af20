package com.bravano.vvportal.coursecard.data.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

/**
 * Reads and writes a member's position in a course; a new record replaces the stored one.
 */
@Dao
public interface CourseProgressDao {
    @Query("SELECT * FROM course_progress WHERE courseId = :courseId AND memberId = :memberId")
    CourseProgress query(int courseId, int memberId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CourseProgress progress);
}
