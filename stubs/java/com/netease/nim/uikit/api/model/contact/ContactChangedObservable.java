// Stand-in for the NetEase IM UIKit: the registry of ContactChangedObservers (this device keeps no friend list,
// so none is ever told of a change).
package com.netease.nim.uikit.api.model.contact;

import com.netease.nim.uikit.api.model.ObserverRegistry;

public class ContactChangedObservable extends ObserverRegistry<ContactChangedObserver> {

    public void registerObserver(ContactChangedObserver observer, boolean register) {
        register(observer, register);
    }
}
