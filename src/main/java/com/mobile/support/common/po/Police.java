/*
 * Serializable entry in a list of officers to pick from: an id, a display name and a selection
 * flag.
 */
package com.mobile.support.common.po;

import java.io.Serializable;

/**
 * 可选的警员：名称和是否被选中（发送警力时使用）
 */
public class Police implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 警员 ID
     */
    private String id;
    /**
     * 显示名称
     */
    private String caption;
    /**
     * 是否选中
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * Starts false, so a new entry shows as unselected until setSelect(true).
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
