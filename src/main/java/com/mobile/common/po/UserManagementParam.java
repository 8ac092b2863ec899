/*
 * A user entry with name, password, authority code and a select flag; select is write-only, and
 * the rest have getters. The password is returned as the same String that was set.
 */
package com.mobile.common.po;

public class UserManagementParam {
    private int auth;
    private String password;
    private boolean select;
    private String username;

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
