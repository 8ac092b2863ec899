package com.mobile.datasdk.bean;

import java.io.Serializable;

/**
 * The directory server settings handed to the native layer, which fills them in.
 */
public class DirectoryServerCfg implements Serializable {
    private static final long serialVersionUID = 1L;
}
