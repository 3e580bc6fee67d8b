/*
 * Carries phone, nation code, SMS code and new password in the same order as the bind and register
 * requests. smscode and password are both Strings, so the compiler will not catch those two being
 * swapped at a call site.
 */
package app.request;

/**
 * <p>
 * 手机号密码重置请求实体
 *
 */

public class PhonePasswordResetRequest extends BaseRequest {
    // region 属性声明
    public String phone;
    public int nation_code;
    public String smscode;
    public String password;
    // endregion

    public PhonePasswordResetRequest(String phone, int nation_code, String smscode, String password) {
        this.phone = phone;
        this.nation_code = nation_code;
        this.smscode = smscode;
        this.password = password;
    }

    @Override
    public String toString() {
        return "PhonePasswordResetReq{" +
                "phone='" + phone + '\'' +
                ", nation_code=" + nation_code +
                ", smscode='" + smscode + '\'' +
                ", password='" + password + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
