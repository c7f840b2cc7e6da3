package com.tencent.mm.opensdk.modelbase;

/** Stand-in for the WeChat open SDK's BaseReq: a request to WeChat of some command type. */
public abstract class BaseReq {
    public abstract int getType();
}
