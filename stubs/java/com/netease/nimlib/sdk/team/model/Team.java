// Stand-in for the NetEase IM SDK: a group chat.
package com.netease.nimlib.sdk.team.model;

public interface Team {
    String getId();

    String getName();

    String getIcon();
}
