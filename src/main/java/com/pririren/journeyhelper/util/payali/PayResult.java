package com.pririren.journeyhelper.util.payali;

import android.text.TextUtils;

/**
 * Alipay's pay answer "resultStatus={..};memo={..};result={..}" read into its parts.
 * resultStatus "9000" = paid, "8000" = being confirmed.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult))
            return;
        for (String param : rawResult.split(";")) {
            if (param.startsWith("resultStatus={")) {
                resultStatus = getValue(param, "resultStatus={");
            } else if (param.startsWith("result={")) {
                result = getValue(param, "result={");
            }
        }
    }

    private String getValue(String param, String prefix) {
        return param.substring(prefix.length(), param.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
