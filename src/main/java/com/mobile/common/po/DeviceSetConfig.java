/*
 * Write-only settings holding a mode-info string, a find mode and a sync flag; the setters store
 * values without checks.
 */
package com.mobile.common.po;

public class DeviceSetConfig {
    private String cModeInfo;
    private int iFindMode;
    private int iSynFlag;

    public void setcModeInfo(String cModeInfo) {
        this.cModeInfo = cModeInfo;
    }

    public void setiFindMode(int iFindMode) {
        this.iFindMode = iFindMode;
    }

    public void setiSynFlag(int iSynFlag) {
        this.iSynFlag = iSynFlag;
    }
}
