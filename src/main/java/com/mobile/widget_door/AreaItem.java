package com.mobile.widget_door;

/**
 * One row of the user's role info (/pangu/auth/user/getUserRoleInfoByPage): the department (area)
 * whose doors the user may see.
 */
public class AreaItem {
    private String sDeptId;

    public String getSDeptId() {
        return sDeptId;
    }

    public void setSDeptId(String sDeptId) {
        this.sDeptId = sDeptId;
    }
}
