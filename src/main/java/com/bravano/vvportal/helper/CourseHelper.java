package com.bravano.vvportal.helper;

import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.coursecard.data.room.CourseProgress;
import com.bravano.vvportal.coursecard.data.room.CourseProgressDao;
import com.bravano.vvportal.database.CourseCardDatabase;

/**
 * Course work shared by the screens.
 */
public final class CourseHelper {

    /**
     * The member left the card screen of the course: the member's course progress (which the
     * course screen creates with -1 in last) keeps the time it was left, in seconds, in last.
     * Runs on the app's executor; without a progress row nothing is stored.
     */
    public static void onCardExit(int courseId) {
        VVPApplication.instance.executor.execute(() -> {
            CourseProgressDao dao = CourseCardDatabase.getInstance(VVPApplication.instance).courseProgressDao();
            CourseProgress progress = dao.query(courseId, VVPApplication.instance.member.id);
            if (progress != null) {
                progress.last = (int) (System.currentTimeMillis() / 1000);
                dao.insert(progress);
            }
        });
    }
}
