// Stand-in for the NetEase IM SDK: profiles of IM accounts known to the in-process IM service.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public interface UserService {
    /** Succeeds with the profiles of the known accounts among the given ones. */
    InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts);

    /** Null when the account is unknown. */
    NimUserInfo getUserInfo(String account);
}
