// Stand-in for the NetEase IM UIKit: the registry of OnlineStateChangeObservers (this device tracks no online
// states, so none is ever told of a change).
package com.netease.nim.uikit.api.model.main;

import com.netease.nim.uikit.api.model.ObserverRegistry;

public class OnlineStateChangeObservable extends ObserverRegistry<OnlineStateChangeObserver> {

    public void registerOnlineStateChangeListeners(OnlineStateChangeObserver observer, boolean register) {
        register(observer, register);
    }
}
