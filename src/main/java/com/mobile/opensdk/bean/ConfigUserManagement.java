package com.mobile.opensdk.bean;

import com.mobile.common.po.UserManagementParam;

/**
 * A request about the device's users: the command (UserManageCMD value, 3 to read the list) and
 * the users it is about.
 */
public class ConfigUserManagement {
    private int cmd;
    private UserManagementParam[] users;

    public ConfigUserManagement(int cmd, UserManagementParam[] users) {
        this.cmd = cmd;
        this.users = users;
    }
}
