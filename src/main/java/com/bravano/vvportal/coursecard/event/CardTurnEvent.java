package com.bravano.vvportal.coursecard.event;

/**
 * Posted to turn the card at a position to its other side.
 */
public class CardTurnEvent {
    public final int position;

    public CardTurnEvent(int position) {
        this.position = position;
    }
}
