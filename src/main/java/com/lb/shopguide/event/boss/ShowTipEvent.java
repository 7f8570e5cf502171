/*
 * Immutable event carrying one boolean flag set at construction.
 */
package com.lb.shopguide.event.boss;

public class ShowTipEvent {

    private boolean flag;

    public ShowTipEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
