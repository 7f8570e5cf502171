/*
 * Holds one mijiInfo string from its constructor; the setter replaces it, and null is kept as
 * given.
 */
package com.lb.shopguide.event.guide;

public class HomeMijiEvent {
    private String mijiInfo;

    public HomeMijiEvent(String mijiInfo) {
        this.mijiInfo = mijiInfo;
    }

    public String getMijiInfo() {
        return mijiInfo;
    }

    public void setMijiInfo(String mijiInfo) {
        this.mijiInfo = mijiInfo;
    }
}
