package com.lb.shopguide.event.guide;

/**
 * Records no account details; an instance holds nothing beyond its type.
 */
public class AlipayAccountChangeEvent {
}
