/*
 * Data holder pairing a privacy document's type code with its latest version number; both ints
 * read 0 until set.
 */
package com.mobile.bcwprivacy.network.bean;

/**
 * The latest version of one privacy document.
 */
public class BCWPrivacyInfo {

    private int urlType;
    private int versionCode;

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
