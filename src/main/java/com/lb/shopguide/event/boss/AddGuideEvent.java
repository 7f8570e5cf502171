/*
 * Fieldless class with no methods; only its type distinguishes instances.
 */
package com.lb.shopguide.event.boss;

public class AddGuideEvent {
}
