/*
 * NoHttp request whose body is turned into a ResponseResult<T> by a fastjson parse into
 * BaseResponseResult followed by ResponseResult.from. Empty bodies and parse errors come back as a
 * ResponseResult built with 0, a message and null data rather than as a thrown exception.
 */
package com.pririren.journeyhelper.net.nohttp;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pririren.journeyhelper.net.ResponseResult;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * 请求构建
 */
public class CommonRequest<T> extends Request<ResponseResult<T>> {

    public CommonRequest(String url) {
        super(url);
    }

    public CommonRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    @Override
    public ResponseResult<T> parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception {
        // Decodes the raw body to text with NoHttp's string helper, passing the response headers
        // along.
        String string = StringRequest.parseResponseString(responseHeaders, responseBody);

        Logger.d(string);
        if (TextUtils.isEmpty(string)) return new ResponseResult<>(0, "请求失败", null);
        try {
            BaseResponseResult base = JSON.parseObject(string, BaseResponseResult.class);
            return ResponseResult.from(base);
        } catch (Exception e) {
            e.printStackTrace();
            return new ResponseResult<>(0, "数据解析出错", null);
        }
    }
}
