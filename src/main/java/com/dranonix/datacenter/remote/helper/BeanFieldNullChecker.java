package com.dranonix.datacenter.remote.helper;

import java.util.Map;

/**
 * 请求参数与应答的空值检查：对象为 null，或 Map 中有 null 的键或值时，返回说明原因的异常，否则返回 null
 */
public class BeanFieldNullChecker {

    private BeanFieldNullChecker() {
    }

    public static NullPointerException check(Object value) {
        if (value == null) {
            return new NullPointerException("value is null");
        }
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (entry.getKey() == null) {
                    return new NullPointerException("parameter name is null");
                }
                if (entry.getValue() == null) {
                    return new NullPointerException("parameter " + entry.getKey() + " is null");
                }
            }
        }
        return null;
    }
}
