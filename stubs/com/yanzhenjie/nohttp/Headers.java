package com.yanzhenjie.nohttp;

import java.util.TreeMap;

/** Stand-in for NoHttp's Headers (com.yanzhenjie.nohttp): a response's header fields by name. */
public class Headers extends TreeMap<String, String> {
    public String getContentType() {
        return get("Content-Type");
    }
}
