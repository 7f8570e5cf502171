// Stand-in for the NetEase IM SDK: looks up the profile of an IM account.
package com.netease.nimlib.sdk.uinfo;

public interface UserInfoProvider {

    interface UserInfo {
        String getAccount();

        String getName();

        String getAvatar();
    }

    /** Null when the account is unknown. */
    UserInfo getUserInfo(String account);
}
