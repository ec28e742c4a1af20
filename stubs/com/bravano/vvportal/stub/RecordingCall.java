package com.bravano.vvportal.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Map;

/**
 * STAND-IN for the portal's recording upload, /course/record/upload: decodes the posted
 * recording (form parameter "file", Base64) and keeps it in the data folder as
 * recordings/USER_ID/RECORD_ID-ITEM_ID-REF-INDEX-FILENAME (recordings/ is not tracked by git);
 * answers {"data": the recording's size in bytes}.
 */
class RecordingCall implements PortalServer.Call {
    @Override
    public String answer(PortalServer server, Map<String, String> params, HttpExchange exchange) throws IOException {
        byte[] recording = Base64.getDecoder().decode(params.get("file"));
        Path file = server.dataDir.resolve("recordings").resolve(String.valueOf(Integer.parseInt(params.get("user_id"))))
                .resolve(Integer.parseInt(params.get("record_id")) + "-" + Integer.parseInt(params.get("item_id")) + "-"
                        + Integer.parseInt(params.get("ref")) + "-" + Integer.parseInt(params.get("index")) + "-"
                        + Paths.get(params.get("filename")).getFileName());
        Files.createDirectories(file.getParent());
        Files.write(file, recording);
        return "{\"data\":" + recording.length + "}";
    }
}
