package com.mobile.common.po;

import com.mobile.basesdk.bean.Client_PTZ_Param;

import java.io.Serializable;

/**
 * User data sent with a PTZ command: the channel and who sends it.
 */
public class Client_PTZ_UserData implements Serializable {
    private String sId;
    private Client_PTZ_Param param;

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public Client_PTZ_Param getParam() {
        return param;
    }

    public void setParam(Client_PTZ_Param param) {
        this.param = param;
    }
}
