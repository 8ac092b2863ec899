/*
 * A preset command for a channel: channel number, command type, preset index and a result code,
 * all ints set through setters.
 */
package com.mobile.opensdk.bean;

public class PresetConfig {
    private int chnNum;
    private int cmdType;
    private int index;
    private int result;

    public void setChnNum(int chnNum) {
        this.chnNum = chnNum;
    }

    public void setCmdType(int cmdType) {
        this.cmdType = cmdType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
