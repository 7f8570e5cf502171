/*
 * Callback that SimpleLbObserver uses for failures, passing an already readable message, and for a
 * 401 session-expired response.
 */
package com.lb.baselib.http;

public interface SimpleObserverOtherListener {

    void onError(String msg);

    void onSessionOutOfDate();
}
