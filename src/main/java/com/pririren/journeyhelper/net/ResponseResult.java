package com.pririren.journeyhelper.net;

import com.alibaba.fastjson.JSON;
import com.pririren.journeyhelper.net.nohttp.BaseResponseResult;
import com.pririren.journeyhelper.net.xutils.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

import java.util.List;

/**
 * The server's answer {"status":..,"info":..,"data":..}, read by xUtils through JsonResponseParser.
 * data is kept as JSON text whatever T is; getConvert and getList parse it on demand.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ResponseResult<T> extends BaseResponseResult {
    public ResponseResult() {
    }

    public ResponseResult(int status, String info, String data) {
        setStatus(status);
        setInfo(info);
        setData(data);
    }

    public static <T> ResponseResult<T> from(BaseResponseResult base) {
        return new ResponseResult<>(base.getStatus(), base.getInfo(), base.getData());
    }

    /**
     * data as one object; null when data is empty.
     */
    public <E> E getConvert(Class<E> cls) {
        return JSON.parseObject(getData(), cls);
    }

    /**
     * data as a list; null when data is empty.
     */
    public <E> List<E> getList(Class<E> cls) {
        return JSON.parseArray(getData(), cls);
    }
}
