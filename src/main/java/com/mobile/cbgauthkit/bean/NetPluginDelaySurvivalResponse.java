package com.mobile.cbgauthkit.bean;

import com.mobile.cbgnetwork.BaseBean;

/**
 * Answer of a network plugin's keep-alive (delay survival) request.
 */
public class NetPluginDelaySurvivalResponse extends BaseBean<Object> {
}
