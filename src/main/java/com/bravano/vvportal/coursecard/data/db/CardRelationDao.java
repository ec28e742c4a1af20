package com.bravano.vvportal.coursecard.data.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Reads and writes the relations of a card record to its items.
 */
@Dao
public interface CardRelationDao {
    @Query("DELETE FROM card_relation WHERE recordId = :recordId AND cardId = :cardId")
    void delete(int recordId, int cardId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<CardRelation> relations);
}
