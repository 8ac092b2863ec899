/*
 * Plain serializable holder for one area-tree node, filled field by field from the area JSON by
 * the search screen and read by the picker view. It defines no equals or hashCode, so sets and
 * list lookups match only the very same object, not an equal copy.
 */
package com.mobile.widget.face.persontrack.device;

import java.io.Serializable;

/**
 * A node of the platform's area tree as the person-track screens use it: a group (type 100) or a
 * checkpoint device (type 20015), with its ids and caption.
 */
public class FaceArea implements Serializable {
    private String id;
    private String parentId;
    private String domainId;
    private String gaysId;
    private String deptId;
    private String cameraType;
    /**
     * Compared against 20015 to tell a checkpoint from a group; stays 0 when the parsed JSON has
     * no typeId.
     */
    private int typeId;
    /**
     * Shown in the breadcrumb and list rows, and the text the search filter matches against.
     */
    private String caption;
    /**
     * The picker compares path entries by this value, and the search sends a root's objId as the
     * parentId of its children request.
     */
    private String objId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public String getGaysId() {
        return gaysId;
    }

    public void setGaysId(String gaysId) {
        this.gaysId = gaysId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getCameraType() {
        return cameraType;
    }

    public void setCameraType(String cameraType) {
        this.cameraType = cameraType;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }
}
