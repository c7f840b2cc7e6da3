/*
 * xUtils response parser that logs the request parameters as JSON before a response is handled and
 * then maps the body with fastjson.
 */
package com.pririren.journeyhelper.net.xutils;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

import org.xutils.common.util.LogUtil;
import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

/**
 * json解析支持
 */

public class JsonResponseParser implements ResponseParser {
    @Override
    public void checkResponse(UriRequest request) throws Throwable {
        LogUtil.d(request.getParams().toJSONString());
    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        LogUtil.d(result);
        // Only resultClass is used, so generic arguments in resultType do not reach fastjson.
        return JSON.parseObject(result, resultClass);
    }
}
