package com.mobile.opensdk.business;

public class TDIotCallback {
}
