package com.bravano.vvportal.database.model;

/**
 * A course's card setting: whether the card screen offers the switch between its halves.
 */
public class CardSetting {
    public boolean switchEnabled;

    public boolean isSwitchEnabled() {
        return switchEnabled;
    }
}
