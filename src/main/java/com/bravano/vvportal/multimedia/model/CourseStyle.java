package com.bravano.vvportal.multimedia.model;

/**
 * How a course looks: the background colour of its screens.
 */
public class CourseStyle {
    public int backgroundColor;
}
