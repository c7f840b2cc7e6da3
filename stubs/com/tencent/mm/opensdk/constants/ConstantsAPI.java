package com.tencent.mm.opensdk.constants;

/** Stand-in for the WeChat open SDK's ConstantsAPI: the command type of a pay request/answer. */
public final class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;
}
