/*
 * Serializable key and value pair for one platform setting. params holds JSON text that this class
 * stores without parsing.
 */
package com.mobile.support.common.po;

import java.io.Serializable;

/**
 * 平台配置项（querySystemInfoByPlatformFlg 的一项）：关键字和 JSON 格式的参数
 */
public class PlatformInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String keyword;
    private String params;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Raw JSON string, possibly null. Callers must parse it and handle malformed text themselves.
     */
    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
