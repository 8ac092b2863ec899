/*
 * Serializable login record with public fields for addresses, ports, ids, credentials and mode
 * flags; password and account_passwd are ordinary String fields, so serializing the object writes
 * them out with the rest.
 */
package com.mobile.common.po;

import java.io.Serializable;

public class LogonHostInfo implements Serializable {
    public String account_name;
    public String account_passwd;
    public String client_sup_id;
    public String client_sup_ip;
    public int client_sup_port;
    public String dev_id;
    public String dev_sup_id;
    public int dns_server_port;
    public int hasSecret;
    public int module_s;
    public String nvs_ip;
    public String password;
    public int port;
    public int relay_enable;
    public int res_type;
    public int tcp_enable;
    public int type;
    public String username;
}
