/*
 * Stand-in for the NoHttp string request (com.yanzhenjie.nohttp.rest.StringRequest); see NoHttp.
 * The result is the body as text, in the charset the server names (UTF-8 when it names none).
 */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import java.io.IOException;

import okhttp3.ResponseBody;

public class StringRequest extends Request<String> {

    public StringRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    String parseResponse(ResponseBody body) throws IOException {
        return body == null ? "" : body.string();
    }
}
