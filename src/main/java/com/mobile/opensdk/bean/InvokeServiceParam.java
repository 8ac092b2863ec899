/*
 * Parameters for invoking a device service: the target iotId, the service identifier, its
 * arguments, and type and enable strings.
 */
package com.mobile.opensdk.bean;

public class InvokeServiceParam {
    /**
     * Typed as Object, so any argument shape can be passed; what it holds depends on the service
     * called.
     */
    private Object args;
    private String enable;
    private String identifier;
    private String iotId;
    private String type;

    public void setArgs(Object args) {
        this.args = args;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
