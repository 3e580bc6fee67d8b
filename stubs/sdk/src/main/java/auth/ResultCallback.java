/*
 * Stand-in for a QQ Open SDK type (the QQ SDK is not served here), under the package-stripped name
 * the app imports: auth.ResultCallback is the SDK's session token (QQToken), as Tencent.i() gives
 * it. d() is its open id.
 */
package auth;

public class ResultCallback {

    private final String openId;

    public ResultCallback(String openId) {
        this.openId = openId;
    }

    /** getOpenId */
    public String d() {
        return openId;
    }
}
