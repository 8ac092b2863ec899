package com.mobile.common;

/**
  * Description:常量
  */
public class KeyConstant {

    /**
     * 全局UserId
     */
    public static final String KEY_URSERIDS = "userIds";
    /**
     * 全局token
     */
    public static final String KEY_TOKEN = "token";
    /**
     * 言语环境
     */
    public static final String KEY_EXTENDIDS = "extendIds";


}
