/*
 * Holds the outcome of an Alipay payment call, filled either from a key/value map or by parsing a
 * raw string of semicolon-separated segments such as resultStatus={9000};memo={...}. The status is
 * kept as the original string: isOk compares that string directly, while isCancel and shouldCheck
 * go through getResultStatusCode, which turns it into an int first.
 */
package com.minovo.helper.model.auth;

import android.text.TextUtils;

import java.util.Map;

/** 支付结果 */
public class AliPayResult {
    //            9000			订单支付成功
    //            8000			正在处理中
    //            4000			订单支付失败
    //            6001			用户中途取消
    //            6002			网络连接出错

    public static final String KEY_RESULT_STATUS = "resultStatus";
    public static final String KEY_RESULT = "result";
    public static final String KEY_MEMO = "memo";

    public static final String STATUS_OK = "9000";

    public static interface StatusCode {
        int OK = 9000;
        int CANCEL = 6001;
        int PROCESSING = 8000;
        int FAILED = 4000;
        int NETWOR_ERROR = 6002;
        int REPEAT = 5000;
        int UNKNOWN = 6004;
    }

    public String resultStatus;
    public String result;
    public String memo;

    /**
     * A null or empty map leaves all three fields null, and any key absent from the map leaves its
     * own field null.
     */
    public AliPayResult(Map<String, String> paramMap) {
        if (paramMap != null && !paramMap.isEmpty()) {
            resultStatus = paramMap.get(KEY_RESULT_STATUS);
            result = paramMap.get(KEY_RESULT);
            memo = paramMap.get(KEY_MEMO);
        }
    }

    /**
     * Integer.valueOf throws on null or non-numeric text, so an absent or malformed status yields
     * 0, which matches none of the StatusCode values.
     */
    public int getResultStatusCode() {
        int code = 0;
        try {
            code = Integer.valueOf(resultStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return code;
    }

    /**
     * Exact string comparison with no trimming: "9000" counts as OK, while " 9000" or a null
     * status does not.
     */
    public boolean isOk() {
        return TextUtils.equals(resultStatus, STATUS_OK);
    }

    public boolean isCancel() {
        return StatusCode.CANCEL == getResultStatusCode();
    }

    /**
     * True for either 8000 or 6004; the status is parsed twice, once for each comparison.
     */
    public boolean shouldCheck() {
        return StatusCode.PROCESSING == getResultStatusCode()
                || StatusCode.UNKNOWN == getResultStatusCode();
    }

    /**
     * Each segment is tested against all three keys independently, and a later segment matching
     * the same key overwrites the value taken from an earlier one.
     */
    public AliPayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith(KEY_RESULT_STATUS)) {
                resultStatus = gatValue(resultParam, KEY_RESULT_STATUS);
            }
            if (resultParam.startsWith(KEY_RESULT)) {
                result = gatValue(resultParam, KEY_RESULT);
                if (TextUtils.isEmpty(result)) {

                }
            }
            if (resultParam.startsWith(KEY_MEMO)) {
                memo = gatValue(resultParam, KEY_MEMO);
            }
        }
    }

    /**
     * Takes the text between key={ and the segment's last closing brace; for "resultStatus={9000}"
     * the prefix is 14 characters and the last brace sits at index 18, giving "9000".
     */
    private String gatValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    @Override
    public String toString() {
        return "AliPayResult{" +
                "resultStatus='" + resultStatus + '\'' +
                ", result='" + result + '\'' +
                ", memo='" + memo + '\'' +
                '}';
    }
}
