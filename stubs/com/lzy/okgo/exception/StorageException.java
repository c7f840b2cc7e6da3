package com.lzy.okgo.exception;

/** Stand-in for OkGo's StorageException (com.lzy.okgo.exception): storage missing or not allowed. */
public class StorageException extends Exception {
}
