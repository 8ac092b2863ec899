/*
 * Write-only description of one disk, covering id, name, sizes, states and flags; every setter
 * stores its value, and no getter reads any of them back.
 */
package com.mobile.common.po;

public class DiskInfo {
    private int disk_id;
    /**
     * diskfree, disksize and diskused are set separately; nothing here checks that used plus free
     * equals the size or that any of them is non-negative.
     */
    private int diskfree;
    private String diskname;
    private int disksize;
    private int diskused;
    private int formatstate;
    private int sleepstate;
    private int subareacnt;
    private int useforbackup;

    public void setDisk_id(int disk_id) {
        this.disk_id = disk_id;
    }

    public void setDiskfree(int diskfree) {
        this.diskfree = diskfree;
    }

    public void setDiskname(String diskname) {
        this.diskname = diskname;
    }

    public void setDisksize(int disksize) {
        this.disksize = disksize;
    }

    public void setDiskused(int diskused) {
        this.diskused = diskused;
    }

    public void setFormatstate(int formatstate) {
        this.formatstate = formatstate;
    }

    public void setSleepstate(int sleepstate) {
        this.sleepstate = sleepstate;
    }

    public void setSubareacnt(int subareacnt) {
        this.subareacnt = subareacnt;
    }

    public void setUseforbackup(int useforbackup) {
        this.useforbackup = useforbackup;
    }
}
