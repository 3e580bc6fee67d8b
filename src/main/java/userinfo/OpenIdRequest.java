/*
 * Requests the ME_URL endpoint, with the session callback handed to the a_2 superclass.
 */
package userinfo;

import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.common.a_2;
import com.tencent.open.utils.HttpUtils;
import com.tencent.open.utils.e_2;
import com.tencent.tauth.b_2;

import auth.ResultCallback;

public class OpenIdRequest extends a_2 {

    public static final String ME_URL = "https://graph.qq.com/oauth2.0/me";

    /**
     * context is not used; only the session token is passed to the superclass.
     */
    public OpenIdRequest(Context context, ResultCallback token) {
        super(token);
    }

    public void requestOpenId(b_2 listener) {
        // Starts from the Bundle that b() returns and adds unionid set to "1". It then wraps the
        // listener in a_2.a_3 and passes the absolute ME_URL with method GET to HttpUtils.a.
        Bundle bundle = b();

        bundle.putString("unionid", "1");
        a_2.a_3 l = new a_2.a_3(listener);
        HttpUtils.a(h, e_2.a(), ME_URL, bundle, "GET", l);
    }

}
