package com.bravano.vvportal.network.request;

import android.text.TextUtils;
import android.util.Pair;

import com.bravano.vvportal.network.RequestParams;

import d.a.p;
import d.a.s;

import java.util.Map;

public class RequestHelper {

    /**
     * Pairs the raw response with the params of the same request. A fetch exception is printed and
     * passed to e.a.
     */
    public static p<Pair<String, Map<String, String>>> fetchPair(RequestData data) {
        return p.a((s<Pair<String, Map<String, String>>>) e -> {
            try {
                String data1 = RequestExecutor.getInstance().fetch(data);
                // An empty response emits nothing
                if (!TextUtils.isEmpty(data1)) {
                    e.onSuccess(new Pair<>(data1, data.getParams()));
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                e.a(e1);
            }
        });
    }

    /**
     * Unlike fetchPair, an empty or null response is reported through e.a as an exception. In
     * fetchPair it leads to no call at all.
     */
    private static p<String> fetchStringWithBody(RequestData data, String body) {
        return p.a((s<String>) e -> {
            try {
                String data1 = RequestExecutor.getInstance().fetch(data, body);
                if (TextUtils.isEmpty(data1)) {
                    e.a(new Exception("response is empty"));
                } else {
                    e.onSuccess(data1);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                e.a(e1);
            }
        });
    }

    /**
     * Sends the body with null params.
     */
    public static p<String> fetchString(String url, String body) {
        return fetchStringWithBody(new RequestParams(url, null), body);
    }

    public static p<Pair<String, Map<String, String>>> fetchPairWithParams(String url, Map<String, String> params) {
        return fetchPair(new RequestParams(url, params));
    }
}
