/*
 * Asks for an SMS code for a phone number and its int nation code; toString prints both with the
 * token, leaving out ts and sign.
 */
package app.request;

/**
 * <p>
 * 短信验证码请求实体
 */

public class SmsCodeRequest extends BaseRequest {
    // region 属性声明
    public String phone;
    public int nation_code;
    // endregion

    public SmsCodeRequest(String phone, int nation_code) {
        this.phone = phone;
        this.nation_code = nation_code;
    }

    @Override
    public String toString() {
        return "SmsCodeReq{" +
                "phone='" + phone + '\'' +
                ", nation_code=" + nation_code +
                ", token='" + token + '\'' +
                '}';
    }
}
