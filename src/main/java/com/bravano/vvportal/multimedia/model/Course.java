package com.bravano.vvportal.multimedia.model;

import com.bravano.vvportal.database.model.CardSetting;

import java.util.List;

/**
 * A course as the screens show it: its units in order, its style and its card setting.
 */
public class Course {
    public int id;
    public String title;
    public List<CourseUnit> units;
    public CourseStyle style;
    public CardSetting cardSetting;
}
