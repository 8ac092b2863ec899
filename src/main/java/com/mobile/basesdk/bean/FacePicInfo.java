package com.mobile.basesdk.bean;

/**
 * One face picture sent over a picture stream (TDBasePlayerInfo.sendPicStreamData).
 */
public class FacePicInfo {
}
