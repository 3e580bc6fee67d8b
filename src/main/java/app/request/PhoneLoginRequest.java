/*
 * Carries phone login details. Unlike the other phone requests here, the constructor takes
 * nation_code first and phone second. Because int and String differ, a call that uses the other
 * classes' order does not compile.
 */
package app.request;

/**
 * <p>
 * 手机号登录请求实体
 *
 */

public class PhoneLoginRequest extends BaseRequest {
    // region 属性声明
    public String phone;
    public int nation_code;
    public String password;
    // endregion

    public PhoneLoginRequest(int nation_code, String phone, String password) {
        this.phone = phone;
        this.nation_code = nation_code;
        this.password = password;
    }

    @Override
    public String toString() {
        return "PhoneLoginReq{" +
                "nation_code=" + nation_code +
                ", phone='" + phone + '\'' +
                ", password='" + password + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
