package com.yanzhenjie.nohttp;

/** Stand-in for NoHttp's RequestMethod (com.yanzhenjie.nohttp): the app names no method. */
public enum RequestMethod {
}
