package com.mobile.common.po;

/**
 * A PTZ command as the device takes it: command code, speed, preset or other parameter, and the
 * sender's user data as JSON.
 */
public class Client_PTZ_Command {
    public int cmd;
    public int param;
    public int speed;
    public String userData;
}
