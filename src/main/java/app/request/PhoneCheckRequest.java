/*
 * Carries a phone number and its int nation code to check registration; toString prints both with
 * the token, without ts or sign.
 */
package app.request;

/**
 * <p>
 * 手机号验证是否已注册请求实体
 */

public class PhoneCheckRequest extends BaseRequest {
    // region 属性声明
    public String phone;
    public int nation_code;
    // endregion

    public PhoneCheckRequest(String phone, int nation_code) {
        this.phone = phone;
        this.nation_code = nation_code;
    }

    @Override
    public String toString() {
        return "PhoneCheckReq{" +
                "phone='" + phone + '\'' +
                ", nation_code=" + nation_code +
                ", token='" + token + '\'' +
                '}';
    }
}
