package com.bravano.vvportal.coursecard.data.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

/**
 * Reads and writes card records; a record fetched again replaces the stored one.
 */
@Dao
public interface CourseCardDao {
    @Query("SELECT * FROM course_card WHERE id = :recordId AND cardId = :cardId")
    CourseCard query(int recordId, int cardId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CourseCard card);
}
