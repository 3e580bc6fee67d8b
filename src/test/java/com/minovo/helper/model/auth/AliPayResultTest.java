/*
 * Checks AliPayResult, which holds the payment SDK's answer either as a map or as the older single
 * string and classifies its status code. The tests build both forms directly and assert on isOk,
 * shouldCheck, isCancel and the parsed memo and result fields.
 */
package com.minovo.helper.model.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How PayUtil reads the Alipay SDK's answer: paid, to be checked by the server, cancelled or failed. */
@RunWith(RobolectricTestRunner.class)
public class AliPayResultTest {

    /**
     * Builds the map form with only the status and memo keys, so each status case is tested
     * without a result field.
     */
    private static AliPayResult v2(String status, String memo) {
        Map<String, String> map = new HashMap<>();
        map.put(AliPayResult.KEY_RESULT_STATUS, status);
        map.put(AliPayResult.KEY_MEMO, memo);
        return new AliPayResult(map);
    }

    @Test
    public void oldStringAnswerIsSplitIntoItsSegments() {
        // Each segment is key={value}; the braces are stripped, so an empty memo becomes an empty
        // string and the result keeps its inner quotes.
        AliPayResult r = new AliPayResult("resultStatus={9000};memo={};result={success=\"true\"&sign=\"x\"}");
        assertTrue(r.isOk());
        assertEquals("", r.memo);
        assertEquals("success=\"true\"&sign=\"x\"", r.result);
    }

    @Test
    public void statusDecidesBetweenPaidCheckCancelAndFailed() {
        assertTrue(v2("8000", "").shouldCheck());
        assertTrue(v2("6004", "").shouldCheck());
        AliPayResult cancel = v2("6001", "用户中途取消");
        assertTrue(cancel.isCancel());
        assertFalse(cancel.isOk() || cancel.shouldCheck());
        AliPayResult failed = v2("4000", "订单支付失败");
        assertFalse(failed.isOk() || failed.shouldCheck() || failed.isCancel());
        assertEquals("订单支付失败", failed.memo);
        // no answer at all (empty map, empty string) is a failure, not a crash
        assertFalse(new AliPayResult(new HashMap<String, String>()).isOk());
        assertEquals(0, new AliPayResult("").getResultStatusCode());
    }
}
