/*
 * Splits a raw payment result on semicolons and keeps the text inside the braces of the
 * resultStatus, result and memo items; any key not present stays null.
 */
package cn.ralrator.live.util;

import android.text.TextUtils;

/**
 * 支付宝支付结果：解析 SDK 返回的 "resultStatus={9000};memo={...};result={...}"
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String item : rawResult.split(";")) {
            // resultStatus must be tested before result, since every resultStatus item also starts
            // with result.
            if (item.startsWith("resultStatus")) {
                resultStatus = gatValue(item, "resultStatus");
            } else if (item.startsWith("result")) {
                result = gatValue(item, "result");
            } else if (item.startsWith("memo")) {
                memo = gatValue(item, "memo");
            }
        }
    }

    private String gatValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        // The value runs from just after key={ to the last closing brace, so braces inside it are
        // kept; a missing key or brace gives an empty string.
        int end = content.lastIndexOf("}");
        if (start < 0 || end < start + prefix.length()) {
            return "";
        }
        return content.substring(start + prefix.length(), end);
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
