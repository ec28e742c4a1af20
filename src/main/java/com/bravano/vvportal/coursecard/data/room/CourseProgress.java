package com.bravano.vvportal.coursecard.data.room;

import androidx.room.Entity;

/**
 * Where a member is in a course: the unit and the lesson shown last.
 */
@Entity(tableName = "course_progress", primaryKeys = {"courseId", "memberId"})
public class CourseProgress {
    public int courseId;
    public int memberId;
    public int unitIndex;
    public int lessonIndex;
    public int last;

    public CourseProgress(int courseId, int memberId, int unitIndex, int lessonIndex, int last) {
        this.courseId = courseId;
        this.memberId = memberId;
        this.unitIndex = unitIndex;
        this.lessonIndex = lessonIndex;
        this.last = last;
    }
}
