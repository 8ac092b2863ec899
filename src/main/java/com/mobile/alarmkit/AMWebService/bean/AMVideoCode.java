/*
 * Data holder for the camera a face alarm maps to: flat camera, host and media-server fields plus
 * a list of NvrsBean entries, each giving one NVR's id, ip and port. No method validates or
 * converts a value; every field is null (or 0 for NvrsBean.port) until set. getNvrs returns the
 * stored list itself, so a caller that changes it changes this object.
 */
package com.mobile.alarmkit.AMWebService.bean;

import java.util.List;

/**
 * The camera a face alarm's device code maps to, with its host, media server and the NVRs that
 * record it.
 */
public class AMVideoCode {
    private String cameraId;
    private String cameraName;
    private String cameraNum;
    private String hostId;
    private String hostName;
    private String msId;
    private String msIp;
    /**
     * The media server port is kept as text, while NvrsBean.port is an int, so using it as a
     * number needs a parse that fails on null or non-numeric text.
     */
    private String msPort;
    /**
     * Null until set; a null or empty list leaves no NVR to take, so callers must check it before
     * reading entry 0.
     */
    private List<NvrsBean> nvrs;

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public String getCameraNum() {
        return cameraNum;
    }

    public void setCameraNum(String cameraNum) {
        this.cameraNum = cameraNum;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getMsId() {
        return msId;
    }

    public void setMsId(String msId) {
        this.msId = msId;
    }

    public String getMsIp() {
        return msIp;
    }

    public void setMsIp(String msIp) {
        this.msIp = msIp;
    }

    public String getMsPort() {
        return msPort;
    }

    public void setMsPort(String msPort) {
        this.msPort = msPort;
    }

    public List<NvrsBean> getNvrs() {
        return nvrs;
    }

    public void setNvrs(List<NvrsBean> nvrs) {
        this.nvrs = nvrs;
    }

    /**
     * Static nested, so an entry needs no enclosing AMVideoCode and can be created on its own.
     */
    public static class NvrsBean {
        private String id;
        private String ip;
        private int port;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }
    }
}
