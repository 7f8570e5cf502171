// Stand-in for the NetEase IM UIKit: the observer list behind its observables.
package com.netease.nim.uikit.api.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ObserverRegistry<T> {
    protected final List<T> observers = new CopyOnWriteArrayList<>();

    protected void register(T observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }
}
