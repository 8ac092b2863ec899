package com.mobile.cbgauthkit.bean;

/**
 * One menu the signed-in user may open, as the platform grants it (for example "video_menu").
 */
public class AKMenuInfo {

    private String id;
    private String name;
    private String parentId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
