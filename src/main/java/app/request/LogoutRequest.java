/*
 * Has only the inherited fields; toString prints just the token.
 */
package app.request;

public class LogoutRequest extends BaseRequest {
    @Override
    public String toString() {
        return "LogoutReq{" +
                "token='" + token + '\'' +
                '}';
    }
}
