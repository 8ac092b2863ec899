/*
 * Holds one int, deal, set through setDeal and with no getter.
 */
package com.mobile.opensdk.bean;

public class ConfigDeviceState {
    private int deal;

    public void setDeal(int deal) {
        this.deal = deal;
    }
}
