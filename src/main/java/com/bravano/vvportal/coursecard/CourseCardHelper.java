package com.bravano.vvportal.coursecard;

import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.coursecard.data.db.CardCollect;
import com.bravano.vvportal.coursecard.data.db.CardItem;
import com.bravano.vvportal.coursecard.data.db.CourseCard;
import com.bravano.vvportal.coursecard.event.DeleteCollectEvent;
import com.bravano.vvportal.coursecard.event.SaveCollectEvent;
import com.bravano.vvportal.database.CourseCardDatabase;
import com.bravano.vvportal.logs.LogTool;
import com.bravano.vvportal.network.RequestWorker;
import com.bravano.vvportal.network.ResponseParser;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Card work of the card screen: reading a downloaded card file, and saving and deleting a
 * member's favourites (collects) on the server and in the card database.
 */
public final class CourseCardHelper {
    /** The collect type of a card item. */
    private static final int TYPE_CARD_ITEM = 1;

    /**
     * The JSON text of a card file, or "" when it cannot be read. The card and the flag name the
     * app's encoding of the file's bytes, which this slice does not decode: the text is read as
     * it is (UTF-8).
     */
    public static String readCardJson(CourseCard card, File file, boolean encoded) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogTool.error(e);
            return "";
        }
    }

    /**
     * Saves the item as the member's favourite on the server, blocking the calling thread, stores
     * the saved collects and posts them in a SaveCollectEvent (null collects when the save
     * failed). Favourite mode has no card record: the item's own collect names the group.
     */
    public static void saveCollect(int courseId, CardItem item, CourseCard card, int memberId, int position, boolean favMode) {
        CardCollect collect = new CardCollect();
        collect.courseId = courseId;
        collect.groupId = favMode ? item.collect.groupId : card.id;
        collect.cardId = item.cardId;
        collect.itemId = item.itemId;
        collect.userId = memberId;
        collect.typeId = TYPE_CARD_ITEM;

        List<CardCollect> collects = null;
        try {
            collects = ResponseParser.parseCollectList(RequestWorker.saveCollect(collect).blockingGet(), courseId);
            CourseCardDatabase.getInstance(VVPApplication.instance).collectDao().insert(collects);
        } catch (Exception e) {
            LogTool.error(e);
            collects = null;
        }
        EventBus.getDefault().post(new SaveCollectEvent(collects, position));
    }

    /**
     * Deletes the favourite on the server in the background, then from the collect table, and
     * posts a DeleteCollectEvent with it (null collect when the delete failed).
     */
    public static void deleteCollect(int courseId, CardCollect collect, int position) {
        RequestWorker.deleteCollect(courseId, collect).subscribeOn(Schedulers.io()).subscribe((response, error) -> {
            CardCollect deleted = null;
            if (response != null) {
                CourseCardDatabase.getInstance(VVPApplication.instance).collectDao().delete(collect);
                deleted = collect;
            }
            EventBus.getDefault().post(new DeleteCollectEvent(deleted, position));
        });
    }
}
