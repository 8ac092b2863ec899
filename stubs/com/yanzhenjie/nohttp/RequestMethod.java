/*
 * Stand-in for the NoHttp request method (com.yanzhenjie.nohttp.RequestMethod); see NoHttp. GET
 * sends the parameters in the query, POST in a form or multipart body.
 */
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET,
    POST
}
