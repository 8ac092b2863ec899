/*
 * Shared constants: the response success code and a push platform name.
 */
package com.mobile.net;

public class AMAppMacro {

    public static String API_COMMON_INF_OK = "API-COMMON-INF-OK";

    public static String PUSH_PLATFORM_NAME = "Easy7App";
}
