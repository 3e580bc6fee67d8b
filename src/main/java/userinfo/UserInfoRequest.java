/*
 * Issues two GET calls through HttpUtils.a: one for the simple user-info path and one for ME_PATH.
 * Each takes its parameters from b() unchanged and wraps the caller's listener in a_2.a_3.
 */
package userinfo;

import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.common.a_2;
import com.tencent.open.utils.HttpUtils;
import com.tencent.open.utils.e_2;
import com.tencent.tauth.b_2;

import auth.QQToken;
import auth.ResultCallback;

public class UserInfoRequest extends a_2 {

    public static final String ME_PATH = "oauth2.0/m_me";

    /**
     * context is not used in either constructor; only auth and token reach the superclass.
     */
    public UserInfoRequest(Context context, ResultCallback token) {
        super(token);
    }

    /**
     * Passes auth as well as the callback to the superclass; the two-argument constructor passes
     * only the callback.
     */
    public UserInfoRequest(Context context, QQToken auth, ResultCallback token) {
        super(auth, token);
    }

    public void requestSimpleUserInfo(b_2 listener) {
        Bundle bundle = b();

        a_2.a_3 l = new a_2.a_3(listener);
        HttpUtils.a(h, e_2.a(), "user/get_simple_userinfo", bundle, "GET", l);
    }

    public void requestMeInfo(b_2 listener) {
        Bundle bundle = b();

        a_2.a_3 l = new a_2.a_3(listener);
        HttpUtils.a(h, e_2.a(), ME_PATH, bundle, "GET", l);
    }

}
