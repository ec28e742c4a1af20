/*
 * Builds the parameter maps for the card screen's course-card and favourite calls and hands each
 * map to one private fetch. That fetch asks RequestHelper for a pair and keeps only its first
 * element as the Single's value. Int ids become strings through String.valueOf. isNetworkAvailable
 * is a separate check against the system connectivity service, and none of the calls here consult
 * it.
 */
package com.bravano.vvportal.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.coursecard.data.db.CardCollect;
import com.bravano.vvportal.network.request.RequestHelper;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

/**
 * The card screen's server calls: each Single answers the server's text (see ResponseParser).
 */
public final class RequestWorker {

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) VVPApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo answers null when no network is active, so that case returns false
        // before isConnected is asked.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The card record of the lesson with the given owner and section in a course. */
    public static Single<String> getCourseCard(String ownerId, String courseId, String authToken, String sectionId,
                                               String appId, String appSecret) {
        // The six values are put under the server's field names, and HashMap keeps them in no
        // fixed order.
        Map<String, String> params = new HashMap<>();
        params.put("owner_id", ownerId);
        params.put("course_id", courseId);
        params.put("auth_token", authToken);
        params.put("section_id", sectionId);
        params.put("app_id", appId);
        params.put("app_secret", appSecret);
        return fetch("course/card", params);
    }

    /** The signed-in member's favourites of a course. */
    public static Single<String> getCollectList(int courseId) {
        Map<String, String> params = new HashMap<>();
        params.put("course_id", String.valueOf(courseId));
        // The member id is read when the Single is built, not when it runs, so it is the member
        // signed in at call time.
        params.put("user_id", String.valueOf(VVPApplication.instance.member.id));
        return fetch("course/collect/list", params);
    }

    /** Saves a favourite; the server answers the saved collects. */
    public static Single<String> saveCollect(CardCollect collect) {
        // The course comes from the collect itself here, while deleteCollect takes it as a
        // separate argument.
        return fetch("course/collect/save", collectParams(collect.courseId, collect));
    }

    /** Deletes a favourite of a course. */
    public static Single<String> deleteCollect(int courseId, CardCollect collect) {
        return fetch("course/collect/delete", collectParams(courseId, collect));
    }

    /**
     * Save and delete share this so both send the same six fields; course_id comes from the
     * argument, not from collect.
     */
    private static Map<String, String> collectParams(int courseId, CardCollect collect) {
        Map<String, String> params = new HashMap<>();
        params.put("course_id", String.valueOf(courseId));
        params.put("group_id", String.valueOf(collect.groupId));
        params.put("card_id", String.valueOf(collect.cardId));
        params.put("item_id", String.valueOf(collect.itemId));
        params.put("user_id", String.valueOf(collect.userId));
        params.put("type_id", String.valueOf(collect.typeId));
        return params;
    }

    private static Single<String> fetch(String url, Map<String, String> params) {
        // Only pair.first is kept, and a failure of the request passes through map unchanged as
        // the Single's error.
        return RequestHelper.fetchPairWithParams(url, params).map(pair -> pair.first);
    }
}
