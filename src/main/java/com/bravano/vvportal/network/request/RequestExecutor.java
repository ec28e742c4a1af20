package com.bravano.vvportal.network.request;

import com.bravano.vvportal.preference.AppPrefs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Runs the app's HTTP requests on the calling thread with HttpURLConnection. A relative URL is
 * resolved against the API domain setting (AppPrefs.getApiDomain()); parameters, when there are
 * any, are posted as a form, otherwise the URL is fetched with GET. An HTTP error status throws.
 */
public class RequestExecutor {
    private static final RequestExecutor instance = new RequestExecutor();

    public static RequestExecutor getInstance() {
        return instance;
    }

    /**
     * Answers the response text.
     */
    public String fetch(RequestData data) throws IOException {
        return new String(readResponse(data), "UTF-8");
    }

    /**
     * Downloads the response into the file at path (its folder is made when missing) and answers
     * "OK". An empty response writes no file and answers "".
     */
    public String fetch(RequestData data, String path) throws IOException {
        byte[] bytes = readResponse(data);
        if (bytes.length == 0) {
            return "";
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return "OK";
    }

    private byte[] readResponse(RequestData data) throws IOException {
        URL url = new URL(new URL(AppPrefs.getApiDomain()), data.getUrl());
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            Map<String, String> params = data.getParams();
            if (params != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(formOf(params).getBytes("UTF-8"));
                }
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * "a=1&b=x+y"; a null value is sent empty.
     */
    private static String formOf(Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            String value = param.getValue() == null ? "" : param.getValue();
            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        return form.toString();
    }
}
