/*
 * Carries no data; code reacting to it cannot read any payload.
 */
package com.lb.shopguide.event.boss;

public class ChargeInEvent {
}
