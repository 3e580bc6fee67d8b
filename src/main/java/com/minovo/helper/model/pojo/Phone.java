/*
 * A phone number string with its numeric nation code, plus a toString listing both.
 */
package com.minovo.helper.model.pojo;

public class Phone {
    public String phone;
    public int nation_code;

    @Override
    public String toString() {
        return "Phone{" +
                "phone='" + phone + '\'' +
                ", nation_code=" + nation_code +
                '}';
    }
}
