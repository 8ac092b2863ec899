/*
 * Stand-in for the NoHttp error (com.yanzhenjie.nohttp.error.UnKnownHostError) reported when the
 * server's host name cannot be resolved; see NoHttp.
 */
package com.yanzhenjie.nohttp.error;

public class UnKnownHostError extends Exception {

    public UnKnownHostError(String message, Throwable cause) {
        super(message, cause);
    }
}
