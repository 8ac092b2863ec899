/*
 * Serializable node of the platform device tree, used for organisations, devices and channels
 * alike. It also carries UI selection state and per-node online counts. The class only stores
 * values; nothing here derives one field from another.
 */
package com.mobile.support.common.po;

import java.io.Serializable;

/**
 * 平台设备树中的一个节点（组织、设备或通道）及其在线统计
 */
public class PT_Device implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 节点 ID
     */
    private String id;
    /**
     * 节点对象 ID，查询子节点和详情时使用
     */
    private String objId;
    /**
     * 显示名称
     */
    private String caption;
    /**
     * 节点类型：5 为设备，56、57、100 为组织
     */
    private int typeId;
    /**
     * 设备是否离线
     */
    private boolean offline;
    /**
     * 是否被选中
     */
    private boolean select;
    /**
     * 节点下设备总数
     */
    private int devSumCount;
    /**
     * 节点下在线设备数
     */
    private int devOnLineCount;
    /**
     * 节点下离线设备数
     */
    private int devOffLineCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * Per the field note, 5 marks a device and 56, 57 or 100 an organisation. The setter accepts
     * any int, so callers that branch on the type must handle other values.
     */
    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    /**
     * A new node reads as online, because offline starts as false until set.
     */
    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    /**
     * Selection state for the UI lives on the data object, so reusing a node in another list keeps
     * its checked state.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * The three counts are set independently. Nothing keeps devSumCount equal to online plus
     * offline, so show them as received.
     */
    public int getDevSumCount() {
        return devSumCount;
    }

    public void setDevSumCount(int devSumCount) {
        this.devSumCount = devSumCount;
    }

    public int getDevOnLineCount() {
        return devOnLineCount;
    }

    public void setDevOnLineCount(int devOnLineCount) {
        this.devOnLineCount = devOnLineCount;
    }

    public int getDevOffLineCount() {
        return devOffLineCount;
    }

    public void setDevOffLineCount(int devOffLineCount) {
        this.devOffLineCount = devOffLineCount;
    }
}
