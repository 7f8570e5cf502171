/*
 * Declares nothing; its implicit no-argument constructor is the only way to build one.
 */
package com.lb.shopguide.event.boss;

public class RefreshMyActivityEvent {
}
