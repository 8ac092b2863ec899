/*
 * Stand-in for the JPush command result (cn.jpush.android.api.CmdMessage) handed to a
 * JPushMessageReceiver; see JPushInterface. cmd names the command and extra holds its values.
 */
package cn.jpush.android.api;

import android.os.Bundle;

public class CmdMessage {

    public int cmd;
    public Bundle extra;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", extra=" + extra + "}";
    }
}
