/*
 * Empty type: no payload, no behaviour, only the implicit constructor.
 */
package com.lb.shopguide.event.guide;

public class GiveupPayEvent {
}
