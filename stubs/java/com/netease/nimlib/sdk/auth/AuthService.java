// Stand-in for the NetEase IM SDK: login and logout against the in-process IM service.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {
    /** Fails with 302 when the account or the token is empty. */
    InvocationFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
