package com.bravano.vvportal.coursecard.event;

/**
 * Posted by the option choice that closes the options.
 */
public class OptCancelEvent {
}
