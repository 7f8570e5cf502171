/*
 * No fields or methods are declared, so instances carry no data.
 */
package com.lb.shopguide.event.guide;

public class GuideDivideUpdateEvent {
}
