package com.bravano.vvportal.coursecard.event;

/**
 * Posted when a card page becomes the current one.
 */
public class CardPageSelectEvent {
    public final int position;

    public CardPageSelectEvent(int position) {
        this.position = position;
    }
}
