package com.lzy.okgo.exception;

/** Stand-in for OkGo's HttpException (com.lzy.okgo.exception): an HTTP error answer (4xx, 5xx). */
public class HttpException extends RuntimeException {
}
