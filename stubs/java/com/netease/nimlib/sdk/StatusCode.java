// Stand-in for the NetEase IM SDK: the login state of the in-process IM service.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN,
    LOGINING,
    LOGINED,
    KICKOUT
}
