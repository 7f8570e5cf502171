/*
 * Stateless marker; instances hold no data and expose no methods.
 */
package com.lb.shopguide.event.jump;

public class JumpSecretaryEvent {
}
