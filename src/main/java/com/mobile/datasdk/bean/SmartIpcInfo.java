package com.mobile.datasdk.bean;

import java.io.Serializable;

/**
 * The smart camera found by a search, handed back to the native layer when the search ends.
 */
public class SmartIpcInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
