// Stand-in for the NetEase IM SDK: messages and recent conversations kept by the in-process IM service.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    /** Newest first, for the logged-in account. */
    InvocationFuture<List<RecentContact>> queryRecentContacts();

    List<IMMessage> queryMessageListByUuidBlock(List<String> uuids);

    /** Sent messages fail while the client is not logged in. */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    /** Messages of the open conversation are neither counted as unread nor notified; null when none is open. */
    void setChattingAccount(String account, SessionTypeEnum sessionType);

    void deleteRecentContact(RecentContact recent);
}
