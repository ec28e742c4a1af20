package com.bravano.vvportal.coursecard.data.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Reads and writes card items: the items of a card record in card file order (the order their
 * relations were inserted), and a member's favourite items of a course.
 */
@Dao
public interface CardItemDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<CardItem> items);

    @Query("SELECT card_item.* FROM card_item INNER JOIN card_relation ON card_item.cardId = card_relation.cardId"
            + " AND card_item.itemId = card_relation.itemId"
            + " WHERE card_relation.cardId = :cardId AND card_relation.recordId = :recordId ORDER BY card_relation.rowid")
    List<CardItem> queryByCard(int cardId, int recordId);

    @Query("SELECT card_item.* FROM card_item INNER JOIN card_collect ON card_item.cardId = card_collect.cardId"
            + " AND card_item.itemId = card_collect.itemId"
            + " WHERE card_collect.courseId = :courseId AND card_collect.userId = :memberId ORDER BY card_collect.rowid")
    List<CardItem> queryFavorites(int courseId, int memberId);
}
