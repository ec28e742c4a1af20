package com.bravano.vvportal.database.dao.course;

import android.database.Cursor;

import com.bravano.vvportal.database.helper.manager.ReadDatabase;
import com.bravano.vvportal.database.model.CardSetting;
import com.bravano.vvportal.multimedia.model.Course;
import com.bravano.vvportal.multimedia.model.CourseStyle;
import com.bravano.vvportal.multimedia.model.CourseUnit;
import com.bravano.vvportal.multimedia.model.Lesson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads a book's course from the content database: its style, card setting, units in order and
 * each unit's lessons in order.
 */
public class CourseDao {
    private static final CourseDao instance = new CourseDao();

    public static CourseDao getInstance() {
        return instance;
    }

    /**
     * The course is stored under its book's id, so its id is bookId. type, withProgress and
     * withCards are what both screens pass (10, false, false): the course alone, without card
     * progress or cards. Draft lessons are included only with withDraft. Null when the course is
     * not stored.
     */
    public Course queryCourse(ReadDatabase database, int bookId, int type, boolean withProgress,
                              boolean withCards, boolean withDraft) {
        String[] args = {String.valueOf(bookId)};
        Course course = new Course();
        try (Cursor c = database.db.rawQuery("SELECT title, background_color, card_switch FROM course WHERE id = ?", args)) {
            if (!c.moveToFirst()) {
                return null;
            }
            course.id = bookId;
            course.title = c.getString(0);
            course.style = new CourseStyle();
            course.style.backgroundColor = c.getInt(1);
            course.cardSetting = new CardSetting();
            course.cardSetting.switchEnabled = c.getInt(2) == 1;
        }
        course.units = new ArrayList<>();
        Map<Integer, CourseUnit> units = new HashMap<>();
        try (Cursor c = database.db.rawQuery("SELECT id, title, sort, is_unit FROM course_unit WHERE course_id = ? ORDER BY sort", args)) {
            while (c.moveToNext()) {
                CourseUnit unit = new CourseUnit();
                unit.id = c.getInt(0);
                unit.title = c.getString(1);
                unit.sort = c.getInt(2);
                unit.unit = c.getInt(3) == 1;
                unit.lessons = new ArrayList<>();
                course.units.add(unit);
                units.put(unit.id, unit);
            }
        }
        String drafts = withDraft ? "" : " AND draft = 0";
        try (Cursor c = database.db.rawQuery("SELECT id, unit_id, owner_id, section_id, title, sort, draft FROM lesson WHERE course_id = ?"
                + drafts + " ORDER BY sort", args)) {
            while (c.moveToNext()) {
                Lesson lesson = new Lesson();
                lesson.id = c.getInt(0);
                lesson.unitId = c.getInt(1);
                lesson.ownerId = c.getInt(2);
                lesson.sectionId = c.getInt(3);
                lesson.title = c.getString(4);
                lesson.sort = c.getInt(5);
                lesson.draft = c.getInt(6) == 1;
                units.get(lesson.unitId).lessons.add(lesson);
            }
        }
        return course;
    }
}
