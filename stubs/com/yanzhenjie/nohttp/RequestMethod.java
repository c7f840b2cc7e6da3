package com.yanzhenjie.nohttp;

/** Stand-in for NoHttp's RequestMethod (com.yanzhenjie.nohttp). */
public enum RequestMethod {
    GET, POST
}
