/*
 * Holds phone, nation code, SMS code and password, taken by the constructor in that order.
 * toString prints every field plus the token, but not ts or sign.
 */
package app.request;

public class PhoneBindRequest extends BaseRequest {
    // region 属性声明
    public String phone;
    public int nation_code;
    public String smscode;
    public String password;
    // endregion

    public PhoneBindRequest(String phone, int nation_code, String smscode, String password) {
        this.phone = phone;
        this.nation_code = nation_code;
        this.smscode = smscode;
        this.password = password;
    }

    @Override
    public String toString() {
        return "PhoneBindReq{" +
                "phone='" + phone + '\'' +
                ", nation_code=" + nation_code +
                ", smscode='" + smscode + '\'' +
                ", password='" + password + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
