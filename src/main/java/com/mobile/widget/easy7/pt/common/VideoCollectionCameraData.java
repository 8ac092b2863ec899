package com.mobile.widget.easy7.pt.common;

import java.io.Serializable;

/**
 * Preview size of the phone camera for one capture level (2001 high, 2002 standard, 2003 fluent).
 */
public class VideoCollectionCameraData implements Serializable {
    private int level;
    private int width;
    private int height;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
