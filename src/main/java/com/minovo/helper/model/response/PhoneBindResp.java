/*
 * Response to a phone-binding call that adds no fields and prints the inherited code and msg.
 */
package com.minovo.helper.model.response;

public class PhoneBindResp extends BaseResp2 {

    @Override
    public String toString() {
        return "PhoneBindResp{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
