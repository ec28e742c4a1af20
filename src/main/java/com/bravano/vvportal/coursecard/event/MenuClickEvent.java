package com.bravano.vvportal.coursecard.event;

/**
 * Posted by the option choice that opens the course menu.
 */
public class MenuClickEvent {
}
