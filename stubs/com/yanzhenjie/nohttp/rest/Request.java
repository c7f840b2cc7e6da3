package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

/**
 * Stand-in for NoHttp's Request (com.yanzhenjie.nohttp.rest): how to parse the answer. Nothing
 * sends a NoHttp request here, so the url and method are not kept.
 */
public abstract class Request<T> {
    public Request(String url) {
    }

    public Request(String url, RequestMethod requestMethod) {
    }

    public abstract T parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception;
}
