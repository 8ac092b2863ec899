/*
 * Holds one MS server's identity, address and tree link. CMMsTreeManager parses these from the
 * HTTP response, keys them by ms_id, stores them as JSON and updates logonState from logon
 * broadcasts. Gson maps fields by name, so renaming a field changes the JSON keys that are read
 * and written.
 */
package com.mobile.mstree.bean;

public class CMMsInfo {

    /**
     * Id of the parent MS. getParentMsId follows it when this MS is not logged on, and an empty or
     * unknown id ends the walk.
     */
    private String ms_parent_id;
    /**
     * Key of the cache map; entries with an empty id are dropped.
     */
    private String ms_id;
    private String ms_ip;
    private int i_project_control;
    private int ms_port;
    private String ms_caption;

    // 是否已经登录
    private int logonState;
    private boolean isHaveChild;

    public String getMs_parent_id() {
        return ms_parent_id;
    }

    public void setMs_parent_id(String ms_parent_id) {
        this.ms_parent_id = ms_parent_id;
    }

    public String getMs_id() {
        return ms_id;
    }

    public void setMs_id(String ms_id) {
        this.ms_id = ms_id;
    }

    public String getMs_ip() {
        return ms_ip;
    }

    public void setMs_ip(String ms_ip) {
        this.ms_ip = ms_ip;
    }

    public int getI_project_control() {
        return i_project_control;
    }

    public void setI_project_control(int i_project_control) {
        this.i_project_control = i_project_control;
    }

    public int getMs_port() {
        return ms_port;
    }

    public void setMs_port(int ms_port) {
        this.ms_port = ms_port;
    }

    public String getMs_caption() {
        return ms_caption;
    }

    public void setMs_caption(String ms_caption) {
        this.ms_caption = ms_caption;
    }

    public int getLogonState() {
        return logonState;
    }

    /**
     * Expected to hold one of the CMMsConstant logon states; a new instance starts at 0, the none
     * state.
     */
    public void setLogonState(int logonState) {
        this.logonState = logonState;
    }

    public boolean isHaveChild() {
        return isHaveChild;
    }

    public void setHaveChild(boolean haveChild) {
        isHaveChild = haveChild;
    }

    @Override
    public String toString() {
        return "AkMsInfo{" +
                "ms_parent_id='" + ms_parent_id + '\'' +
                ", ms_id='" + ms_id + '\'' +
                ", ms_ip='" + ms_ip + '\'' +
                ", i_project_control=" + i_project_control +
                ", ms_port=" + ms_port +
                ", ms_caption='" + ms_caption + '\'' +
                ", logonState=" + logonState +
                ", isHaveChild=" + isHaveChild +
                '}';
    }
}
