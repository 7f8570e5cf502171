// Stand-in for the NetEase IM SDK: an observer of events from the in-process IM service.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
