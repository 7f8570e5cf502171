// Stand-in for the NetEase IM UIKit: lets the recent list describe tip and attachment messages.
package com.netease.nim.uikit.business.recent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public interface RecentContactsCallback {
    /** Null uses the default digest. */
    String getDigestOfTipMsg(RecentContact recent);

    /** Null uses the default digest. */
    String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment);
}
