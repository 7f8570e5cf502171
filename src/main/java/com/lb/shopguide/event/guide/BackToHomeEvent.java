package com.lb.shopguide.event.guide;

/**
 * Fieldless class; constructing one takes no arguments and stores nothing.
 */
public class BackToHomeEvent {
}
