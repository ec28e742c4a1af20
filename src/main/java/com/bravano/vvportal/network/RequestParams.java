package com.bravano.vvportal.network;

import com.bravano.vvportal.network.request.RequestData;

import java.util.Map;

/**
 * A request made of a URL and its parameters, as RequestHelper builds it.
 */
public class RequestParams implements RequestData {
    private final String url;
    private final Map<String, String> params;

    public RequestParams(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
