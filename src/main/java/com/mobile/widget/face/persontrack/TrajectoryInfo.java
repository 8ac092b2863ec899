/*
 * Plain mutable holder with no logic, carried in lists by MessageEvent and gathered per checkpoint
 * into GroupsInfo. TrackListViewAdapter shows path as the row picture, roadCaption and capTime as
 * given, and score times 100, rounded, as a percentage.
 */
package com.mobile.widget.face.persontrack;

/**
 * One capture of a tracked person: where (checkpoint, road, map position) and when it was taken,
 * its score against the searched face, and its pictures.
 */
public class TrajectoryInfo {
    private String id;
    private String roadCaption;
    /**
     * Read as a fraction by the list rows: 0.92 shows as 92%.
     */
    private double score;
    private String path;
    /**
     * A second picture reference beside path. The list rows load path, not this one.
     */
    private String bigPic;
    private String crossCode;
    /**
     * Capture time as text, shown as stored without parsing.
     */
    private String capTime;
    private double latitude;
    private double longitude;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoadCaption() {
        return roadCaption;
    }

    public void setRoadCaption(String roadCaption) {
        this.roadCaption = roadCaption;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getBigPic() {
        return bigPic;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public String getCrossCode() {
        return crossCode;
    }

    public void setCrossCode(String crossCode) {
        this.crossCode = crossCode;
    }

    public String getCapTime() {
        return capTime;
    }

    public void setCapTime(String capTime) {
        this.capTime = capTime;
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
}
