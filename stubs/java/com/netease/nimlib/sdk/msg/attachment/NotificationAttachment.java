// Stand-in for the NetEase IM SDK: the attachment of a team notification message.
package com.netease.nimlib.sdk.msg.attachment;

import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete here and carries targets for every notification type, whereas the SDK's
 * NotificationAttachment is abstract and keeps member lists on subclasses such as
 * MemberChangeAttachment.
 */
public class NotificationAttachment implements MsgAttachment {
    private final NotificationType type;
    private final List<String> targets;

    public NotificationAttachment(NotificationType type, List<String> targets) {
        this.type = type;
        this.targets = targets == null ? new ArrayList<String>() : new ArrayList<>(targets);
    }

    public NotificationType getType() {
        return type;
    }

    public List<String> getTargets() {
        return targets;
    }
}
