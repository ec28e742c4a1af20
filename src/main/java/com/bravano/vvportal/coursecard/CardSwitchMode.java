package com.bravano.vvportal.coursecard;

/**
 * Which halves of the card pages are shown; the switch control cycles through them in this order.
 */
public enum CardSwitchMode {
    SHOW_ALL, HIDE_TOP, HIDE_BOT
}
