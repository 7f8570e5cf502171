/*
 * Callback that SimpleLbObserver gives each successful item to, except BaseResponse items carrying
 * the session-expired code.
 */
package com.lb.baselib.http;

public interface SimpleObserverOnNextListener<T> {

    void onNext(T t);
}
