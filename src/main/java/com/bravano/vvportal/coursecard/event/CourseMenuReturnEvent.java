package com.bravano.vvportal.coursecard.event;

/**
 * Posted by the course menu's return control: the menu closes.
 */
public class CourseMenuReturnEvent {
}
