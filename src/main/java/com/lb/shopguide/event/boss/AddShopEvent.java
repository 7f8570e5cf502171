/*
 * Declares no state or behaviour; any two instances are interchangeable.
 */
package com.lb.shopguide.event.boss;

public class AddShopEvent {
}
