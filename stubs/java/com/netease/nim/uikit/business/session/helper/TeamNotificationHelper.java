// Stand-in for the NetEase IM UIKit: the text of a team notification message.
package com.netease.nim.uikit.business.session.helper;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.List;

public class TeamNotificationHelper {

    public static String getTeamNotificationText(String teamId, String fromAccount, NotificationAttachment attachment) {
        String from = UserInfoHelper.getUserTitleName(fromAccount, SessionTypeEnum.P2P);
        if (attachment == null || attachment.getType() == null) {
            return "[群通知]";
        }
        switch (attachment.getType()) {
            case InviteMember:
                return from + " 邀请 " + names(attachment.getTargets()) + " 加入群";
            case KickMember:
                return names(attachment.getTargets()) + " 已被移出群";
            case LeaveTeam:
                return from + " 离开了群";
            case UpdateTeam:
                return from + " 更新了群信息";
            case DismissTeam:
                return "群已被解散";
            default:
                return "[群通知]";
        }
    }

    private static String names(List<String> accounts) {
        StringBuilder builder = new StringBuilder();
        for (String account : accounts) {
            if (builder.length() > 0) {
                builder.append("、");
            }
            builder.append(UserInfoHelper.getUserTitleName(account, SessionTypeEnum.P2P));
        }
        return builder.toString();
    }
}
