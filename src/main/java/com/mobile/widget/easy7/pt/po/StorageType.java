/*
 * Storage type option holding an int id, a caption and an isChoose selection flag that both
 * constructors leave false.
 */
package com.mobile.widget.easy7.pt.po;

public class StorageType {
    
    private int id;
    private String sCaption;
    private boolean isChoose;

    public int getId() {
        return id;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public String getsCaption() {
        return sCaption;
    }
    
    public void setsCaption(String sCaption) {
        this.sCaption = sCaption;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public StorageType(int id, String sCaption) {
        this.id = id;
        this.sCaption = sCaption;
    }

    /**
     * Leaves id at 0 and sCaption null until the setters run.
     */
    public StorageType() {
    }
}
