package com.bravano.vvportal.network;

import com.bravano.vvportal.coursecard.data.db.CardCollect;
import com.bravano.vvportal.coursecard.data.db.CourseCard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the server's answers (JSON objects whose "data" holds the result) into the app's models.
 */
public final class ResponseParser {

    /**
     * The card record of a lesson, or null when the lesson has none.
     */
    public static CourseCard parseCourseCard(String response) throws JSONException {
        JSONObject data = new JSONObject(response).optJSONObject("data");
        if (data == null) {
            return null;
        }
        CourseCard card = new CourseCard();
        card.id = data.getInt("id");
        card.cardId = data.getInt("card_id");
        card.identify = data.getString("identify");
        card.identifySuffix = data.optString("identify_suffix");
        return card;
    }

    /**
     * The member's favourites of a course, each marked collected.
     */
    public static List<CardCollect> parseCollectList(String response, int courseId) throws JSONException {
        JSONArray data = new JSONObject(response).getJSONArray("data");
        List<CardCollect> collects = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject obj = data.getJSONObject(i);
            CardCollect collect = new CardCollect();
            collect.courseId = courseId;
            collect.groupId = obj.getInt("group_id");
            collect.cardId = obj.getInt("card_id");
            collect.itemId = obj.getInt("item_id");
            collect.userId = obj.getInt("user_id");
            collect.typeId = obj.getInt("type_id");
            collect.collected = true;
            collects.add(collect);
        }
        return collects;
    }
}
