/*
 * Holds the app's settings as ints: alarm push, automatic update check, reserved disk space,
 * picture download, mixed channel link, mobile data use and its notice, screenshot count, show
 * model and split snapshot. Each getter and setter passes the value through unchanged. Nothing
 * limits the range, and every field starts at 0.
 */
package com.mobile.common.vo;

public class SystemConfig {
    private int alarm_push;
    private int auto_check_update;
    /**
     * Nothing here fixes the unit, so every reader and writer of this value must agree on it.
     */
    private int disk_reserved_space;
    private int download_picture;
    private int linkMixChannel;
    private int mobile_net_flow;
    private int mobile_net_notify;
    /**
     * A count, but a negative value is stored as readily as any other.
     */
    private int screenshots_number;
    private int show_model;
    /**
     * Public unlike the other fields, so it can be written directly as well as through
     * setSplit_snap; both reach the same value.
     */
    public int split_snap;

    public int getAlarm_push() {
        return alarm_push;
    }

    public void setAlarm_push(int alarm_push) {
        this.alarm_push = alarm_push;
    }

    public int getAuto_check_update() {
        return auto_check_update;
    }

    public void setAuto_check_update(int auto_check_update) {
        this.auto_check_update = auto_check_update;
    }

    public int getDisk_reserved_space() {
        return disk_reserved_space;
    }

    public void setDisk_reserved_space(int disk_reserved_space) {
        this.disk_reserved_space = disk_reserved_space;
    }

    public int getDownload_picture() {
        return download_picture;
    }

    public void setDownload_picture(int download_picture) {
        this.download_picture = download_picture;
    }

    public int getLinkMixChannel() {
        return linkMixChannel;
    }

    public void setLinkMixChannel(int linkMixChannel) {
        this.linkMixChannel = linkMixChannel;
    }

    public int getMobile_net_flow() {
        return mobile_net_flow;
    }

    public void setMobile_net_flow(int mobile_net_flow) {
        this.mobile_net_flow = mobile_net_flow;
    }

    public int getMobile_net_notify() {
        return mobile_net_notify;
    }

    public void setMobile_net_notify(int mobile_net_notify) {
        this.mobile_net_notify = mobile_net_notify;
    }

    public int getScreenshots_number() {
        return screenshots_number;
    }

    public void setScreenshots_number(int screenshots_number) {
        this.screenshots_number = screenshots_number;
    }

    public int getShow_model() {
        return show_model;
    }

    public void setShow_model(int show_model) {
        this.show_model = show_model;
    }

    public int getSplit_snap() {
        return split_snap;
    }

    public void setSplit_snap(int split_snap) {
        this.split_snap = split_snap;
    }
}
