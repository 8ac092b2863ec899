/*
 * Serializable so MfrmTargetLibrarySelectionController can receive and return lists of it as
 * intent extras. select is mutable UI state that travels with the object, so each library it
 * returns still carries true.
 */
package com.mobile.widget.face.main;

import java.io.Serializable;

/**
 * A face target library the recognition searches, and whether the user picked it.
 */
public class TargetLibrary implements Serializable {
    private String id;
    private String strCaption;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStrCaption() {
        return strCaption;
    }

    public void setStrCaption(String strCaption) {
        this.strCaption = strCaption;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
