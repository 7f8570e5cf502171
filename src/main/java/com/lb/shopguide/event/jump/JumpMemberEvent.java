/*
 * Fieldless class; its type is the only thing it conveys.
 */
package com.lb.shopguide.event.jump;

public class JumpMemberEvent {
}
