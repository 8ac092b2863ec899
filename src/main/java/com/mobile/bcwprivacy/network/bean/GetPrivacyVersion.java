package com.mobile.bcwprivacy.network.bean;

import java.util.ArrayList;

/**
 * Answer of getPrivacyVersion: the latest version of each document, in the order of their type
 * codes.
 */
public class GetPrivacyVersion {

    private ArrayList<BCWPrivacyInfo> content;

    public ArrayList<BCWPrivacyInfo> getContent() {
        return content;
    }

    public void setContent(ArrayList<BCWPrivacyInfo> content) {
        this.content = content;
    }
}
