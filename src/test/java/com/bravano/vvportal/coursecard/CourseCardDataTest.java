package com.bravano.vvportal.coursecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.coursecard.data.db.CardCollect;
import com.bravano.vvportal.coursecard.data.db.CardItem;
import com.bravano.vvportal.coursecard.data.db.CardRelation;
import com.bravano.vvportal.coursecard.data.db.LessonCard;
import com.bravano.vvportal.coursecard.data.room.CourseProgress;
import com.bravano.vvportal.database.CourseCardDatabase;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseCardDataTest {

    /** Room refuses the main thread, as the app's own callers do: run on a background thread. */
    private static <T> T offMain(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static CardItem item(int cardId, int itemId) {
        return new CardItem(cardId, itemId, "n" + itemId, "", "", "", "", 0, 0, "", 0, 0, "", 1, 0, "idf");
    }

    private static CardCollect collect(int courseId, int cardId, int itemId, int userId) {
        CardCollect c = new CardCollect();
        c.courseId = courseId;
        c.cardId = cardId;
        c.itemId = itemId;
        c.userId = userId;
        c.collected = true;
        return c;
    }

    @Test
    public void daoQueriesTheScreensRelyOn() throws Exception {
        CourseCardDatabase db = CourseCardDatabase.getInstance(VVPApplication.instance);
        assertSame(db, CourseCardDatabase.getInstance(VVPApplication.instance));
        offMain(() -> {
            // items of a record come back in relation (card file) order, not item id order
            db.cardItemDao().insert(Arrays.asList(item(7, 3), item(7, 1), item(7, 2), item(8, 1)));
            db.cardRelationDao().insert(Arrays.asList(new CardRelation(7, 11, 3), new CardRelation(7, 11, 1),
                    new CardRelation(7, 11, 2)));
            List<CardItem> items = db.cardItemDao().queryByCard(7, 11);
            assertEquals(Arrays.asList(3, 1, 2), Arrays.asList(items.get(0).itemId, items.get(1).itemId, items.get(2).itemId));
            db.cardRelationDao().delete(11, 7);
            assertEquals(0, db.cardItemDao().queryByCard(7, 11).size());

            // favourites: the member's collected items of the course, joined to their collects
            db.collectDao().insert(Arrays.asList(collect(5, 8, 1, 1), collect(5, 7, 2, 1), collect(5, 7, 3, 2),
                    collect(6, 7, 1, 1)));
            List<CardItem> favs = db.cardItemDao().queryFavorites(5, 1);
            assertEquals(2, favs.size());
            assertEquals(8, favs.get(0).cardId);
            assertEquals(2, favs.get(1).itemId);
            assertEquals(2, db.collectDao().queryByCourse(5, 1).size());
            assertEquals(3, db.collectDao().queryCollect(5, 2, 7, 3).itemId);
            assertNull(db.collectDao().queryCollect(5, 1, 7, 3));

            // one lesson-card row per lesson after delete-then-insert (CourseCardActivity.saveCard)
            for (int record = 20; record < 22; record++) {
                db.lessonCardDao().delete(5, 301);
                db.lessonCardDao().insert(new LessonCard(5, 301, record, 7));
            }
            List<LessonCard> rows = db.lessonCardDao().query(5, 301);
            assertEquals(1, rows.size());
            assertEquals(21, rows.get(0).cardRecordId);

            // course progress: a second insert replaces the first
            db.courseProgressDao().insert(new CourseProgress(5, 1, 0, 2, -1));
            db.courseProgressDao().insert(new CourseProgress(5, 1, 1, 0, -1));
            CourseProgress progress = db.courseProgressDao().query(5, 1);
            assertEquals(1, progress.unitIndex);
            assertEquals(0, progress.lessonIndex);
            return null;
        });
    }
}
