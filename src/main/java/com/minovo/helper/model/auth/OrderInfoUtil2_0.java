/*
 * Builds Alipay order parameter strings. buildOrderParamMap copies seven fields of an
 * AliPrepayOrder into an insertion-ordered map, and buildOrderParam joins any map into key=value
 * pairs separated by '&', URL-encoding values when asked; AliPrepayOrder uses the two together
 * without encoding.
 */
package com.minovo.helper.model.auth;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class OrderInfoUtil2_0 {

    public static Map<String, String> buildOrderParamMap(AliPrepayOrder aliPrepayOrder){
        if (aliPrepayOrder == null){
            return null;
        }
        // LinkedHashMap keeps keys in insertion order, which here is alphabetical; notify_url,
        // format and sign are not included.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("app_id", aliPrepayOrder.app_id);
        params.put("biz_content", aliPrepayOrder.getBizContent());
        params.put("charset",aliPrepayOrder.charset);
        params.put("method",aliPrepayOrder.method);
        params.put("sign_type",aliPrepayOrder.sign_type);
        params.put("timestamp",aliPrepayOrder.timestamp);
        params.put("version",aliPrepayOrder.version);
        return params;
    }

    /**
     * 构造支付订单参数列表
     */
    public static String buildOrderParam(Map<String, String> params, boolean rsa2) {
        // Needs at least one key, since an empty map makes keys.get(-1) throw; for {app_id=1,
        // charset=utf-8} without encoding the result is app_id=1&charset=utf-8, with no trailing
        // '&'.
        List<String> keys = new ArrayList<String>(params.keySet());

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size() - 1; i++) {
            String key = keys.get(i);
            String value = params.get(key);
            sb.append(buildKeyValue(key, value, rsa2));
            sb.append("&");
        }

        String tailKey = keys.get(keys.size() - 1);
        String tailValue = params.get(tailKey);
        sb.append(buildKeyValue(tailKey, tailValue, rsa2));

        return sb.toString();
    }

    /**
     * 拼接键值对
     */
    private static String buildKeyValue(String key, String value, boolean isEncode) {
        StringBuilder sb = new StringBuilder();
        sb.append(key);
        sb.append("=");
        // The flag the caller names rsa2 only switches UTF-8 URL encoding of the value, and the
        // key is never encoded; without encoding, a null value is appended as the text null.
        if (isEncode) {
            try {
                sb.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append(value);
            }
        } else {
            sb.append(value);
        }
        return sb.toString();
    }


    /**
     * A ten-digit MMddHHmmss stamp followed by a random int, cut to 15 characters; e.g. 0315142530
     * and -123456789 give 0315142530-1234.
     */
    private static String getOutTradeNo() {
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);

        Random r = new Random();
        key = key + r.nextInt();
        key = key.substring(0, 15);
        return key;
    }
}
