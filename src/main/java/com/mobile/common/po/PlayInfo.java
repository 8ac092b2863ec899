package com.mobile.common.po;

// GENERATED-BEAN
public class PlayInfo {
    public int Hwnd;
}
