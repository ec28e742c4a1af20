package com.bravano.vvportal.entity;

/**
 * The book of a course, as the course screen receives it in its arguments.
 */
public class CourseBook extends Book {
}
