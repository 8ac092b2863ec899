package com.mobile.widget.face.persontrack;

import java.util.List;

/**
 * Sticky EventBus message that hands a track to the next screen: FROM 100 carries all captures and
 * their checkpoint groups to the map, FROM 200 one checkpoint's captures to the list.
 */
public class MessageEvent {
    private final int FROM;
    private final List<TrajectoryInfo> allTrajectoryInfoList;
    private final List<GroupsInfo> groupsInfoList;

    public MessageEvent(int from, List<TrajectoryInfo> allTrajectoryInfoList) {
        this(from, allTrajectoryInfoList, null);
    }

    public MessageEvent(int from, List<TrajectoryInfo> allTrajectoryInfoList, List<GroupsInfo> groupsInfoList) {
        this.FROM = from;
        this.allTrajectoryInfoList = allTrajectoryInfoList;
        this.groupsInfoList = groupsInfoList;
    }

    public int getFROM() {
        return FROM;
    }

    public List<TrajectoryInfo> getAllTrajectoryInfoList() {
        return allTrajectoryInfoList;
    }

    public List<GroupsInfo> getGroupsInfoList() {
        return groupsInfoList;
    }
}
