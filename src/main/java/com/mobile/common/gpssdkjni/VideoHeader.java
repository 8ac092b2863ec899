package com.mobile.common.gpssdkjni;

public class VideoHeader {
}
