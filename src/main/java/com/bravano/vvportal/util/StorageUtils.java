package com.bravano.vvportal.util;

import com.bravano.vvportal.VVPApplication;

import java.io.File;

/**
 * Where the app keeps its downloaded files.
 */
public final class StorageUtils {

    /**
     * The file a course's card is kept in: files/course_card/courseId/identify/name in the app's
     * own storage. Its folder is made when missing, so a download can write the file.
     */
    public static File getCardFile(int courseId, String identify, String name) {
        File file = new File(VVPApplication.instance.getFilesDir(), "course_card/" + courseId + "/" + identify + "/" + name);
        file.getParentFile().mkdirs();
        return file;
    }
}
