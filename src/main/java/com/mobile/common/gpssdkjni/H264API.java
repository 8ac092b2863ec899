package com.mobile.common.gpssdkjni;

public class H264API {
}
