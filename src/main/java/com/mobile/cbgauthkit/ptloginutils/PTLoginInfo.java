package com.mobile.cbgauthkit.ptloginutils;

import java.io.Serializable;

/**
 * One saved platform of the login screen's list: its name, address, account, whether it is the
 * one in use and whether it remembers the password and signs in by itself. Type 0 is an entry not
 * saved yet, type 1 one that has a stored id.
 */
public class PTLoginInfo implements Serializable {

    private String id;
    private String strName;
    private String serverIP;
    private Integer port;
    private String userName;
    private String password;
    private boolean use;
    private int type;
    private boolean autoLogin;
    private boolean remeberPassword;
    private transient boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getServerIP() {
        return serverIP;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isUse() {
        return use;
    }

    public void setUse(boolean use) {
        this.use = use;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public boolean isRemeberPassword() {
        return remeberPassword;
    }

    public void setRemeberPassword(boolean remeberPassword) {
        this.remeberPassword = remeberPassword;
    }

    /**
     * Whether the entry is ticked in the platform manager's list (not saved).
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
