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
public class ResponseResult<T> {
    private int status;
    private String info;
    private String data;

    public ResponseResult() {
    }

    public ResponseResult(int status, String info, String data) {
        this.status = status;
        this.info = info;
        this.data = data;
    }

    public static <T> ResponseResult<T> from(BaseResponseResult base) {
        return new ResponseResult<>(base.getStatus(), base.getInfo(), base.getData());
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * data as one object; null when data is empty.
     */
    public <E> E getConvert(Class<E> cls) {
        return JSON.parseObject(data, cls);
    }

    /**
     * data as a list; null when data is empty.
     */
    public <E> List<E> getList(Class<E> cls) {
        return JSON.parseArray(data, cls);
    }
}
