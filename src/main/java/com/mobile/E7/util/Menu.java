package com.mobile.E7.util;

import java.io.Serializable;

/**
 * One home-menu entry: its type code (see SlidingMenuUtil), whether the user selected it, the
 * plugin id its permission check goes by, whether the user's permissions support it, and the badge
 * text shown on it. Stored as JSON through Gson.
 */
public class Menu implements Serializable {
    private static final long serialVersionUID = 1L;
    private int type;
    private boolean select;
    private String pluginId = "";
    private boolean suppt;
    private String info;

    public Menu(int type, boolean select) {
        this.type = type;
        this.select = select;
    }

    public Menu(int type, boolean select, String pluginId) {
        this.type = type;
        this.select = select;
        this.pluginId = pluginId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getPluginId() {
        return pluginId == null ? "" : pluginId;
    }

    public void setPluginId(String pluginId) {
        this.pluginId = pluginId;
    }

    public boolean isSuppt() {
        return suppt;
    }

    public void setSuppt(boolean suppt) {
        this.suppt = suppt;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Entries are the same menu when their type codes match, so a stored entry finds its
     * counterpart in a freshly built list.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Menu)) {
            return false;
        }
        return type == ((Menu) o).type;
    }

    @Override
    public int hashCode() {
        return type;
    }
}
