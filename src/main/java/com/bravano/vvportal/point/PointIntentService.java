/*
 * Sends point records to the server in the background. recordPoint packs a type and a value into
 * an Intent and starts this service, and onHandleIntent adds the member id and posts them once.
 * IntentService handles queued intents one at a time on its worker thread.
 */
package com.bravano.vvportal.point;

import android.app.IntentService;
import android.content.Intent;

import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.logs.LogTool;
import com.bravano.vvportal.network.RequestParams;
import com.bravano.vvportal.network.request.RequestExecutor;

import java.util.HashMap;
import java.util.Map;

/**
 * Records the signed-in member's points with the server ("point/record"): recordPoint queues one
 * record, which the service sends in the background. A failed send is logged and dropped.
 */
public class PointIntentService extends IntentService {

    public PointIntentService() {
        super("PointIntentService");
    }

    public static void recordPoint(int type, int value) {
        Intent intent = new Intent(VVPApplication.instance, PointIntentService.class);
        intent.putExtra("type", type);
        intent.putExtra("value", value);
        VVPApplication.instance.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The member id is read when the intent is handled, not when recordPoint was called.
        Map<String, String> params = new HashMap<>();
        params.put("member_id", String.valueOf(VVPApplication.instance.member.id));
        // A missing extra is sent as 0.
        params.put("type", String.valueOf(intent.getIntExtra("type", 0)));
        params.put("value", String.valueOf(intent.getIntExtra("value", 0)));
        try {
            // The map is non-null, so RequestExecutor posts it as a form to point/record on the
            // API domain; the response text is ignored.
            RequestExecutor.getInstance().fetch(new RequestParams("point/record", params));
        } catch (Exception e) {
            // Any failure, including an HTTP error status, is only logged as a warning, and the
            // record is not retried.
            LogTool.log(e);
        }
    }
}
