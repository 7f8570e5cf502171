/*
 * Carries nothing; receiving code can match only on its class.
 */
package com.lb.shopguide.event.jump;

public class JumpMyActivityFromSecretaryEvent {
}
