/*
 * Two-level bean built with setters: the outer object holds the system id, the token and a nested
 * BusinessDataBean. The field names are the JSON member names, so renaming a field changes the
 * JSON that is sent.
 */
package com.mobile.cbgmessagepush.mq;

/**
 * Heartbeat payload that Gson turns into {sysId, token, businessData{userId, clientMac, ip, time}}.
 */
public class MqHeaterSendInfo {
    private String sysId;
    private String token;
    /**
     * Null until set. A Gson instance with default settings leaves null fields out, so an unset
     * businessData is missing from the JSON.
     */
    private BusinessDataBean businessData;

    public String getSysId() {
        return sysId;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public BusinessDataBean getBusinessData() {
        return businessData;
    }

    public void setBusinessData(BusinessDataBean businessData) {
        this.businessData = businessData;
    }

    /**
     * Static, so it can be created without an outer MqHeaterSendInfo instance.
     */
    public static class BusinessDataBean {
        private String userId;
        private String clientMac;
        private String ip;
        /**
         * A String, so the time format is whatever the caller writes into it.
         */
        private String time;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getClientMac() {
            return clientMac;
        }

        public void setClientMac(String clientMac) {
            this.clientMac = clientMac;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
