/*
 * Keeps a SupportFragment in a public field set by the constructor; any holder may reassign it.
 */
package com.lb.shopguide.event.guide;

import me.yokeyword.fragmentation.SupportFragment;

public class StartBrotherEvent {

    public SupportFragment targetFragment;

    public StartBrotherEvent(SupportFragment targetFragment) {
        this.targetFragment = targetFragment;
    }
}
