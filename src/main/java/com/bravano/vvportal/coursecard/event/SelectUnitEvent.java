package com.bravano.vvportal.coursecard.event;

/**
 * Posted when a lesson is picked in the course menu.
 */
public class SelectUnitEvent {
    public final int unitIndex;
    public final int lessonIndex;

    public SelectUnitEvent(int unitIndex, int lessonIndex) {
        this.unitIndex = unitIndex;
        this.lessonIndex = lessonIndex;
    }
}
