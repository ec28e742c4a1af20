package com.bravano.vvportal.coursecard.event;

/**
 * Posted by the option choice that opens the member's favourite cards.
 */
public class FavClickEvent {
}
