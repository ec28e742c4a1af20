package com.bravano.vvportal.course.ui;

import android.os.Bundle;
import android.util.Base64;

import androidx.fragment.app.Fragment;

import com.bravano.vvportal.coursecard.data.db.CardItem;
import com.bravano.vvportal.coursecard.data.db.CourseCard;
import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.logs.LogTool;
import com.bravano.vvportal.network.request.RequestHelper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A fragment without a view that does the card screen's file and upload work. It is kept across
 * recreation, so work it runs is not bound to one activity instance.
 */
public class CourseCardWorkerFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    /**
     * Uploads a recording of a card item (its bytes as Base64 in the form) on the calling thread.
     * ref and index tell which side and which page it was recorded on; the record id is 0 in
     * favourites mode, which has no card record. A failure is logged; the recording is not sent
     * again.
     */
    public void submitRecording(File file, String filename, int itemId, int ref, CourseCard card, int index) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("user_id", String.valueOf(VVPApplication.instance.member.id));
            params.put("record_id", String.valueOf(card != null ? card.id : 0));
            params.put("item_id", String.valueOf(itemId));
            params.put("ref", String.valueOf(ref));
            params.put("index", String.valueOf(index));
            params.put("filename", filename);
            params.put("file", Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP));
            RequestHelper.fetchPairWithParams("course/record/upload", params).blockingGet();
        } catch (Exception e) {
            LogTool.error(e);
        }
    }

    /**
     * Writes which item of the card record was seen last (its id and page index) to the
     * progress file, replacing what it held.
     */
    public void saveProgress(File progressFile, CourseCard cardInfo, CardItem cardItem, int index) {
        try {
            JSONObject progress = new JSONObject()
                    .put("record_id", cardInfo.id)
                    .put("card_id", cardInfo.cardId)
                    .put("item_id", cardItem.itemId)
                    .put("index", index);
            Files.write(progressFile.toPath(), progress.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            LogTool.error(e);
        }
    }
}
