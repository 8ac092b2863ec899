/*
 * Serializable type with no fields of its own. Callers pass it along as a whole.
 */
package com.mobile.support.common.po;

import java.io.Serializable;

/**
 * 手机序列号对应的中间件（CMS）信息，queryMiddleWareInfoByPhoneSerialNumber 的应答内容。
 * 调用方只转交这个对象，不读取其中的字段
 */
public class Easy7MiddleWareInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
