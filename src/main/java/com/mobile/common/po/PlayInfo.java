/*
 * Holds one public int field, Hwnd, read and written directly.
 */
package com.mobile.common.po;

public class PlayInfo {
    public int Hwnd;
}
