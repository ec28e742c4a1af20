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
     * passed to onError, and so is an empty or null response.
     */
    public static Single<Pair<String, Map<String, String>>> fetchPair(RequestData data) {
        return Single.create((SingleOnSubscribe<Pair<String, Map<String, String>>>) e -> {
            try {
                String data1 = RequestExecutor.getInstance().fetch(data);
                if (!TextUtils.isEmpty(data1)) {
                    e.onSuccess(new Pair<>(data1, data.getParams()));
                } else {
                    e.onError(new Exception("response is empty"));
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                e.onError(e1);
            }
        });
    }

    /**
     * As in fetchPair, an empty or null response is reported through onError as an exception.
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
