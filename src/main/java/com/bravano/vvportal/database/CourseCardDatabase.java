/*
 * Declares the Room database over seven entity tables, at version 1 with no exported schema, and
 * one abstract getter per DAO, which Room implements. Callers reach all of them through the single
 * instance from getInstance.
 */
package com.bravano.vvportal.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.bravano.vvportal.coursecard.data.db.CardCollect;
import com.bravano.vvportal.coursecard.data.db.CardCollectDao;
import com.bravano.vvportal.coursecard.data.db.CardItem;
import com.bravano.vvportal.coursecard.data.db.CardItemDao;
import com.bravano.vvportal.coursecard.data.db.CardProgress;
import com.bravano.vvportal.coursecard.data.db.CardProgressDao;
import com.bravano.vvportal.coursecard.data.db.CardRelation;
import com.bravano.vvportal.coursecard.data.db.CardRelationDao;
import com.bravano.vvportal.coursecard.data.db.CourseCard;
import com.bravano.vvportal.coursecard.data.db.CourseCardDao;
import com.bravano.vvportal.coursecard.data.db.LessonCard;
import com.bravano.vvportal.coursecard.data.db.LessonCardDao;
import com.bravano.vvportal.coursecard.data.room.CourseProgress;
import com.bravano.vvportal.coursecard.data.room.CourseProgressDao;

/**
 * The course card database (Room): card records and the lessons that use them, card items and
 * their relations, favourites (collects), and the card and course progress of members.
 */
@Database(entities = {LessonCard.class, CourseCard.class, CardItem.class, CardRelation.class,
        CardCollect.class, CardProgress.class, CourseProgress.class}, version = 1, exportSchema = false)
public abstract class CourseCardDatabase extends RoomDatabase {
    // Built on the first getInstance call and reused after that; it is static, so it lives as long
    // as the process.
    private static CourseCardDatabase instance;

    // Synchronized so that two threads calling at once can't build two databases on the same file.
    // The context of later calls is ignored, and the application context is taken so that the
    // static field holds no activity.
    public static synchronized CourseCardDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), CourseCardDatabase.class,
                    "course_card.db").build();
        }
        return instance;
    }

    public abstract LessonCardDao lessonCardDao();

    public abstract CourseCardDao cardDao();

    public abstract CardItemDao cardItemDao();

    public abstract CardRelationDao cardRelationDao();

    public abstract CardCollectDao collectDao();

    public abstract CardProgressDao progressDao();

    public abstract CourseProgressDao courseProgressDao();
}
