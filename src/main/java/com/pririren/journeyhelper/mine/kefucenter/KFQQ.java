package com.pririren.journeyhelper.mine.kefucenter;

/**
 * A customer-service contact (selectService): status "0" = QQ number in code, else a phone number.
 */
public class KFQQ {

    private String name;
    private String status;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
