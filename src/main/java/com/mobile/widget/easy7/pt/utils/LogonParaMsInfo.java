/*
 * Gives login host parameters value equality over seven fields: the client server id, device id,
 * device server id, client server IP and port, module and resource type.
 */
package com.mobile.widget.easy7.pt.utils;

import com.mobile.common.po.LogonHostInfo;

import java.io.Serializable;

public class LogonParaMsInfo extends LogonHostInfo implements  Serializable  {
    @Override
    public boolean equals(Object obj) {
        // Any argument that is not a LogonParaMsInfo, including null, yields false.
        if (obj instanceof LogonParaMsInfo) {
            LogonParaMsInfo st = (LogonParaMsInfo) obj;
            if (!st.client_sup_id.equals(client_sup_id)) {
                return false;
            }
            if (!st.dev_id.equals(dev_id)) {
                return false;
            }
            if (!st.dev_sup_id.equals(dev_sup_id)) {
                return false;
            }
            if (!st.client_sup_ip.equals(client_sup_ip)) {
                return false;
            }
            if (st.client_sup_port != client_sup_port) {	// 端口不同
                return false;
            }
            if (st.module_s != module_s) {
                return false;
            }
            return st.res_type == res_type ? true : false;
        }
        return false;
    }
    @Override
    public int hashCode() {
        // A constant keeps hashCode consistent with equals whichever fields differ, so every
        // instance falls into the same hash bucket.
        return 1;
    }
}
