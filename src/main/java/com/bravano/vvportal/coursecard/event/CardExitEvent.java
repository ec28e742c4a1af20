package com.bravano.vvportal.coursecard.event;

import com.bravano.vvportal.coursecard.data.db.CardProgress;
import com.bravano.vvportal.multimedia.model.Lesson;

/**
 * Posted when the card screen of a lesson is left, with the progress made there.
 */
public class CardExitEvent {
    public final int sourceIndex;
    public final Lesson lesson;
    public final CardProgress progress;
    public final int transitionType;

    public CardExitEvent(int sourceIndex, Lesson lesson, CardProgress progress, int transitionType) {
        this.sourceIndex = sourceIndex;
        this.lesson = lesson;
        this.progress = progress;
        this.transitionType = transitionType;
    }
}
