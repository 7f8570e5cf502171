// Stand-in for the NetEase IM UIKit: the registry of UserInfoObservers.
package com.netease.nim.uikit.api.model.user;

import com.netease.nim.uikit.api.model.ObserverRegistry;

import java.util.List;

public class UserInfoObservable extends ObserverRegistry<UserInfoObserver> {

    public void registerObserver(UserInfoObserver observer, boolean register) {
        register(observer, register);
    }

    public void notifyUserInfoChanged(List<String> accounts) {
        for (UserInfoObserver observer : observers) {
            observer.onUserInfoChanged(accounts);
        }
    }
}
