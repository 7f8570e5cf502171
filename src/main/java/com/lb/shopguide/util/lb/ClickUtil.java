/*
 * Reports whether a click comes within 800 ms of the last accepted one, using one static timestamp
 * shared by all callers. Rejected clicks leave that timestamp alone, so clicks at 0, 500 and 900
 * ms give false, true, false.
 */
package com.lb.shopguide.util.lb;

/**
 * 防止重复点击
 */
public class ClickUtil {

    private static final long MIN_CLICK_DELAY_TIME = 800;

    private static long lastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
