// Stand-in for the NetEase IM UIKit: the cache of group chats known on this device.
package com.netease.nim.uikit.impl.cache;

import com.netease.nimlib.sdk.team.model.Team;

import java.util.HashMap;
import java.util.Map;

public class TeamDataCache {

    private static final TeamDataCache INSTANCE = new TeamDataCache();

    private final Map<String, Team> teams = new HashMap<>();

    public static TeamDataCache getInstance() {
        return INSTANCE;
    }

    /** Null when the team is not known. */
    public synchronized Team getTeamById(String teamId) {
        return teams.get(teamId);
    }
}
