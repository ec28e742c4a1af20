package com.bravano.vvportal.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

/**
 * STAND-IN for the portal's book info call: answers the course of the book whose id is the
 * book_id parameter, kept in the data folder as books/BOOK_ID.json (404 for a book it lacks).
 */
class BookInfoCall implements PortalServer.Call {
    @Override
    public String answer(PortalServer server, Map<String, String> params, HttpExchange exchange) throws IOException {
        Path file = server.dataDir.resolve("books").resolve(Integer.parseInt(params.get("book_id")) + ".json");
        return Files.isRegularFile(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : null;
    }
}
