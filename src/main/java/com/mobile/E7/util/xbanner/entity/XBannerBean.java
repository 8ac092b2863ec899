package com.mobile.E7.util.xbanner.entity;

/**
 * One banner page: a local drawable resource.
 */
public class XBannerBean {
    private int xBannerUrl;

    public XBannerBean(int xBannerUrl) {
        this.xBannerUrl = xBannerUrl;
    }

    /**
     * @return the drawable resource id of the page
     */
    public int getXBannerUrl() {
        return xBannerUrl;
    }

    public void setXBannerUrl(int xBannerUrl) {
        this.xBannerUrl = xBannerUrl;
    }
}
