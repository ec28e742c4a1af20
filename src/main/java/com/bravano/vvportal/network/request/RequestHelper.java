package com.bravano.vvportal.network.request;

import android.text.TextUtils;
import android.util.Pair;

import com.bravano.vvportal.network.RequestParams;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;

import java.util.Map;

public class RequestHelper {

    /**
     * Pairs the raw response with the params of the same request. A fetch exception is printed and
     * passed to onError.
     */
    public static Single<Pair<String, Map<String, String>>> fetchPair(RequestData data) {
        return Single.create((SingleOnSubscribe<Pair<String, Map<String, String>>>) e -> {
            try {
                String data1 = RequestExecutor.getInstance().fetch(data);
                // An empty response emits nothing
                if (!TextUtils.isEmpty(data1)) {
                    e.onSuccess(new Pair<>(data1, data.getParams()));
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                e.onError(e1);
            }
        });
    }

    /**
     * Unlike fetchPair, an empty or null response is reported through onError as an exception. In
     * fetchPair it leads to no call at all.
     */
    private static Single<String> fetchStringWithBody(RequestData data, String body) {
        return Single.create((SingleOnSubscribe<String>) e -> {
            try {
                String data1 = RequestExecutor.getInstance().fetch(data, body);
                if (TextUtils.isEmpty(data1)) {
                    e.onError(new Exception("response is empty"));
                } else {
                    e.onSuccess(data1);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                e.onError(e1);
            }
        });
    }

    /**
     * Sends the body with null params.
     */
    public static Single<String> fetchString(String url, String body) {
        return fetchStringWithBody(new RequestParams(url, null), body);
    }

    public static Single<Pair<String, Map<String, String>>> fetchPairWithParams(String url, Map<String, String> params) {
        return fetchPair(new RequestParams(url, params));
    }
}
