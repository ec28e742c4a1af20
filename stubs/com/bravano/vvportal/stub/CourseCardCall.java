package com.bravano.vvportal.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

/**
 * STAND-IN for the portal's card record call: answers {"data": record} for the lesson named by
 * the course_id, owner_id and section_id parameters, its record kept in the data folder as
 * cards/records/COURSE_ID-OWNER_ID-SECTION_ID.json, and {"data": null} for a lesson without one.
 */
class CourseCardCall implements PortalServer.Call {
    @Override
    public String answer(PortalServer server, Map<String, String> params, HttpExchange exchange) throws IOException {
        Path file = server.dataDir.resolve("cards/records").resolve(Integer.parseInt(params.get("course_id")) + "-"
                + Integer.parseInt(params.get("owner_id")) + "-" + Integer.parseInt(params.get("section_id")) + ".json");
        return "{\"data\":" + (Files.isRegularFile(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : "null") + "}";
    }
}
