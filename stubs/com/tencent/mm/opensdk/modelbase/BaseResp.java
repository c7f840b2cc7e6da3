package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK's BaseResp: WeChat's answer, errCode 0 = done,
 * -1 = failed, -2 = cancelled by the user.
 */
public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
