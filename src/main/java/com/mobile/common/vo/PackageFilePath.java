/*
 * Holds a local path and a target path for a package file; the class only offers setters.
 */
package com.mobile.common.vo;

public class PackageFilePath {
    private String cLocalPath;
    private String cTargetlPath;

    public void setcLocalPath(String cLocalPath) {
        this.cLocalPath = cLocalPath;
    }

    public void setcTargetlPath(String cTargetlPath) {
        this.cTargetlPath = cTargetlPath;
    }
}
