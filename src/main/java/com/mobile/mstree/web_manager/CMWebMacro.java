/*
 * Holds the OK status code that responses are compared with, and server paths such as the org-type
 * path appended to the base URL.
 */
package com.mobile.mstree.web_manager;

public class CMWebMacro {

	public static String API_COMMON_INF_OK                    = "API-COMMON-INF-OK";
	public static String GET_ORG_TYPE = "/pangu/OrgManagerController/findOrgTypes";

	public static final  String GET_MS_INFO  = "/pangu/device/external/queryMsInfoForVideoPlay";
}
