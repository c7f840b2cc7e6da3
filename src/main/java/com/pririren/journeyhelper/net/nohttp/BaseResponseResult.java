package com.pririren.journeyhelper.net.nohttp;

/**
 * The server's answer as CommonRequest parses it; data stays JSON text.
 */
public class BaseResponseResult {
    private int status;
    private String info;
    private String data;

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
}
