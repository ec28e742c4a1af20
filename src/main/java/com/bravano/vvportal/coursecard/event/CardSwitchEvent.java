package com.bravano.vvportal.coursecard.event;

import com.bravano.vvportal.coursecard.CardSwitchMode;

/**
 * Posted when the card screen switches which halves of the cards are shown.
 */
public class CardSwitchEvent {
    public final CardSwitchMode mode;
    public final int position;

    public CardSwitchEvent(CardSwitchMode mode, int position) {
        this.mode = mode;
        this.position = position;
    }
}
