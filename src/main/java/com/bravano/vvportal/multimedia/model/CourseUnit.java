package com.bravano.vvportal.multimedia.model;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of a course: a unit with its lessons in order, or a plain lesson entry (not a unit),
 * which holds its one lesson.
 */
public class CourseUnit implements Serializable {
    public int id;
    public String title;
    public int sort;
    public boolean unit;
    public List<Lesson> lessons;

    public boolean isUnit() {
        return unit;
    }
}
