/*
 * Parses the raw payment result by splitting it on semicolons and reading each key={value} segment
 * into one of three fields. A field whose segment is missing or malformed stays "".
 */
package com.gm.alipay.constant;

/**
 * 支付宝返回的结果：resultStatus={...};result={...};memo={...}
 * 9000 成功，8000 等待确认，6001 用户取消，其他为失败
 */
public class PayResult {
    private String resultStatus = "";
    private String result = "";
    private String memo = "";

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            // resultStatus must be tested before result, because "resultStatus" also starts with
            // "result" and would otherwise fill the wrong field.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            } else if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        // The last closing brace is used, so braces inside the value survive: "memo={a}b}" yields
        // "a}b". A segment with no closing brace after the prefix yields "".
        int end = content.lastIndexOf("}");
        if (!content.startsWith(prefix) || end < prefix.length()) {
            return "";
        }
        return content.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
