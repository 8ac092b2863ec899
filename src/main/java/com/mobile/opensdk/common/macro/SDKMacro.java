package com.mobile.opensdk.common.macro;

/**
 * Codes of the device SDK: events it reports and hard-play (playback) controls.
 */
public class SDKMacro {
    /** Event: logon to the device failed */
    public static final int EVENT_LOGIN_FAILED = 4;

    /** Playback control: the current play time is written to values[0], in seconds since 1970 */
    public static final int HARD_PLAYER_BY_TIME_PLAY_TIME_EX = 26;

    private SDKMacro() {
    }
}
