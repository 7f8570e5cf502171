/*
 * Empty type with no fields, methods or explicit constructor.
 */
package com.lb.shopguide.event.jump;

public class JumpMyActivityFromMarketEvent {
}
