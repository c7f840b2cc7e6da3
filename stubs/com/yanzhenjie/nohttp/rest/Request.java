package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

/** Stand-in for NoHttp's Request (com.yanzhenjie.nohttp.rest): a url, a method and how to parse the answer. */
public abstract class Request<T> {
    private final String url;
    private final RequestMethod method;

    public Request(String url) {
        this(url, RequestMethod.GET);
    }

    public Request(String url, RequestMethod requestMethod) {
        this.url = url;
        this.method = requestMethod;
    }

    public abstract T parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception;
}
