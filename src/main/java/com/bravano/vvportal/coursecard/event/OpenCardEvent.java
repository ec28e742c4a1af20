/*
 * Carries the request to open one lesson's cards: a point given as revealX and revealY, the book,
 * the lesson, a mode and a title. All are set once in the constructor and never checked, so nulls
 * pass straight through to whoever receives the event.
 */
package com.bravano.vvportal.coursecard.event;

import com.bravano.vvportal.entity.CourseBook;
import com.bravano.vvportal.multimedia.model.Lesson;

/**
 * Posted by a lesson page to open that lesson's cards.
 */
public class OpenCardEvent {
    public final int revealX;
    public final int revealY;
    public final CourseBook book;
    public final Lesson page;
    public final int mode;
    public final String title;

    public OpenCardEvent(int revealX, int revealY, CourseBook book, Lesson page, int mode, String title) {
        this.revealX = revealX;
        this.revealY = revealY;
        this.book = book;
        this.page = page;
        this.mode = mode;
        this.title = title;
    }
}
