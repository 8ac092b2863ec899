/*
 * Plain mutable holder with no logic. MessageEvent carries lists of it alongside all captures. The
 * capture list is stored as passed in, so the caller and this object share it.
 */
package com.mobile.widget.face.persontrack;

import java.util.List;

/**
 * The captures of a track taken at one checkpoint, placed on the map at the last capture's
 * position.
 */
public class GroupsInfo {
    private String groupsName;
    private List<TrajectoryInfo> trajectoryInfoList;
    private String crossCode;
    /**
     * Count of captures at this checkpoint, set by whoever builds the group. Nothing here keeps it
     * equal to trajectoryInfoList's size.
     */
    private int groupCapNum;
    private double latitude;
    private double longitude;
    private String roadCaption;

    public String getGroupsName() {
        return groupsName;
    }

    public void setGroupsName(String groupsName) {
        this.groupsName = groupsName;
    }

    public List<TrajectoryInfo> getTrajectoryInfoList() {
        return trajectoryInfoList;
    }

    public void setTrajectoryInfoList(List<TrajectoryInfo> trajectoryInfoList) {
        this.trajectoryInfoList = trajectoryInfoList;
    }

    public String getCrossCode() {
        return crossCode;
    }

    public void setCrossCode(String crossCode) {
        this.crossCode = crossCode;
    }

    public int getGroupCapNum() {
        return groupCapNum;
    }

    public void setGroupCapNum(int groupCapNum) {
        this.groupCapNum = groupCapNum;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getRoadCaption() {
        return roadCaption;
    }

    public void setRoadCaption(String roadCaption) {
        this.roadCaption = roadCaption;
    }
}
