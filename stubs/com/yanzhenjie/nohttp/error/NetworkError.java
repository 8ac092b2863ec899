/*
 * Stand-in for the NoHttp error (com.yanzhenjie.nohttp.error.NetworkError) reported when no
 * network reaches the server; see NoHttp.
 */
package com.yanzhenjie.nohttp.error;

public class NetworkError extends Exception {

    public NetworkError(String message, Throwable cause) {
        super(message, cause);
    }
}
