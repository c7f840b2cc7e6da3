package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;

import java.io.UnsupportedEncodingException;

/** Stand-in for NoHttp's StringRequest (com.yanzhenjie.nohttp.rest): decodes a body in its charset. */
public class StringRequest {
    public static String parseResponseString(Headers responseHeaders, byte[] responseBody) throws UnsupportedEncodingException {
        if (responseBody == null) return "";
        String charset = "UTF-8";
        String type = responseHeaders == null ? null : responseHeaders.getContentType();
        if (type != null && type.toLowerCase().contains("charset=")) {
            charset = type.substring(type.toLowerCase().indexOf("charset=") + 8).split(";")[0].trim();
        }
        return new String(responseBody, charset);
    }
}
