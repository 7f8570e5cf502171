/*
 * Empty marker type: every instance holds nothing and behaves identically.
 */
package com.lb.shopguide.event.boss;

public class ChargeOutEvent {
}
