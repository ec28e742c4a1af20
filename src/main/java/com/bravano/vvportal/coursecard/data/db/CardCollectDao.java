/*
 * Room generates the code behind these methods. Rows are matched on courseId, userId, cardId and
 * itemId, the table's primary key.
 */
package com.bravano.vvportal.coursecard.data.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Reads and writes a member's favourites (collects).
 */
@Dao
public interface CardCollectDao {
    /**
     * REPLACE overwrites a stored collect that has the same four key values instead of failing.
     * For example, the stored groupId is replaced by the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<CardCollect> collects);

    @Delete
    void delete(CardCollect collect);

    @Query("SELECT * FROM card_collect WHERE courseId = :courseId AND userId = :memberId")
    List<CardCollect> queryByCourse(int courseId, int memberId);

    /**
     * Room returns null when no row matches.
     */
    @Query("SELECT * FROM card_collect WHERE courseId = :courseId AND userId = :memberId AND cardId = :cardId"
            + " AND itemId = :itemId")
    CardCollect queryCollect(int courseId, int memberId, int cardId, int itemId);
}
