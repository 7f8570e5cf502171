/*
 * Empty class; receiving code can match on its type alone.
 */
package com.lb.shopguide.event.boss;

public class RookieAddShopEvent {
}
