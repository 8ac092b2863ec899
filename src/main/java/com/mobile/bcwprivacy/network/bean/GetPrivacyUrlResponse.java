package com.mobile.bcwprivacy.network.bean;

/**
 * Answer of getPrivacyUrl: the address of the asked document.
 */
public class GetPrivacyUrlResponse {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
