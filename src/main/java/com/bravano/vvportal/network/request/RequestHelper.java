package com.bravano.vvportal.network.request;

import android.text.TextUtils;
import android.util.Pair;

import com.bravano.vvportal.network.RequestParams;

import io.reactivex.Single;

import java.util.Map;

public class RequestHelper {

    /**
     * Pairs the raw response with the params of the same request. A fetch exception is printed and
     * passed to onError, and so is an empty or null response.
     */
    public static Single<Pair<String, Map<String, String>>> fetchPair(RequestData data) {
        return Single.create(e -> {
            try {
                String response = RequestExecutor.getInstance().fetch(data);
                if (!TextUtils.isEmpty(response)) {
                    e.onSuccess(new Pair<>(response, data.getParams()));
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
    private static Single<String> fetchStringToFile(RequestData data, String path) {
        return Single.create(e -> {
            try {
                String result = RequestExecutor.getInstance().fetch(data, path);
                if (TextUtils.isEmpty(result)) {
                    e.onError(new Exception("response is empty"));
                } else {
                    e.onSuccess(result);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                e.onError(e1);
            }
        });
    }

    /**
     * Downloads url, with null params, into the file at path.
     */
    public static Single<String> fetchString(String url, String path) {
        return fetchStringToFile(new RequestParams(url, null), path);
    }

    public static Single<Pair<String, Map<String, String>>> fetchPairWithParams(String url, Map<String, String> params) {
        return fetchPair(new RequestParams(url, params));
    }
}
