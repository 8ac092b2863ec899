/*
 * Logon states for CMMsInfo; only success makes an MS usable for fallback.
 */
package com.mobile.mstree.constant;

public class CMMsConstant {

    // 失败
    public static final int MS_LOGON_STATE_FAILED = -1;
    // 默认
    public static final int MS_LOGON_STATE_NONE = 0;
    // 成功
    public static final int MS_LOGON_STATE_SUCCESS = 1;

}
