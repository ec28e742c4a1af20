package com.bravano.vvportal.network.request;

import java.util.Map;

/**
 * One request of the app: the URL (absolute, or relative to the API domain) and its parameters
 * (null for none).
 */
public interface RequestData {
    String getUrl();

    Map<String, String> getParams();
}
