/*
 * Turns request parameters into JSON and computes an MD5 signature over a string map whose entries
 * are joined in ascending key order.
 */
package com.dranonix.datacenter.remote.request;

import com.alibaba.fastjson.JSON;
import com.dranonix.datacenter.encryption.EncryptUtil;

import java.util.Map;

public class JsonBuildUtil {
    public static String getParam(Map<String, Object> params) {
        return JSON.toJSONString(params);
    }

    public static String toMD5ForNetworkHelper(Map<String, String> params) {
        StringBuffer sb = new StringBuffer();
        String[] keys = new String[params.size()];
        params.keySet().toArray(keys);
        // Bubble sort by String.compareTo, so keys are ordered by UTF-16 code unit and uppercase
        // keys come before lowercase ones.
        for (int i = 0; i < keys.length; i++) {
            for (int j = 0; j < keys.length - i - 1; j++) {
                if (keys[j].compareTo(keys[j + 1]) > 0) {
                    String temp = keys[j];
                    keys[j] = keys[j + 1];
                    keys[j + 1] = temp;
                }
            }
        }
        // Pairs are joined with no separator, and a null value yields the key and "=" with nothing
        // after it; for example {b=2, a=null} gives "a=b=2".
        for (int i = 0; i < params.size(); i++) {
            if (params.get(keys[i]) != null) {
                sb.append(keys[i] + "=" + params.get(keys[i]));
            } else {
                sb.append(keys[i] + "=");
            }
        }
        String md5 = EncryptUtil.toMd5(sb.toString().getBytes());
        return md5;
    }
}
