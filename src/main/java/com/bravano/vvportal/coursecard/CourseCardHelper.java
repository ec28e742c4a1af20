package com.bravano.vvportal.coursecard;

import com.bravano.vvportal.coursecard.data.db.CourseCard;
import com.bravano.vvportal.logs.LogTool;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Card work of the card screen: reading a downloaded card file, and saving and deleting a
 * member's favourites (collects) on the server and in the card database.
 */
public final class CourseCardHelper {

    /**
     * The JSON text of a card file, or "" when it cannot be read. The card and the flag name the
     * app's encoding of the file's bytes, which this slice does not decode: the text is read as
     * it is (UTF-8).
     */
    public static String readCardJson(CourseCard card, File file, boolean encoded) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogTool.error(e);
            return "";
        }
    }
}
