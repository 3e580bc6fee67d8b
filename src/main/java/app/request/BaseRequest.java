/*
 * Base for the request classes. Its constructor fills token, ts and sign before any subclass
 * constructor body runs.
 */
package app.request;

import android.content.Context;

import app.net.LocalPrefs;
import com.minovo.helper.application.AppConfig;
import com.minovo.helper.util.JUtils;

/**
 * 请求体基类
 */

public class BaseRequest {

    public String token;
    public long ts;
    public String sign;

    public BaseRequest() {
        // The signature is computed over the runtime subclass's simple name, so each request class
        // signs differently, and renaming a class changes its signature.
        String api = this.getClass().getSimpleName();

        this.token = LocalPrefs.INSTANCE.getToken();
        // ts is getServerTime() divided by 1000 with the remainder dropped, and this same ts is
        // signed. The token is not part of the signature, so setToken can replace it without
        // re-signing.
        this.ts = AppConfig.getServerTime() / 1000;
        this.sign = JUtils.getSign(api, ts, AppConfig.getAppPackage((Context) null), "1.0.0", AppConfig.getDisplayVersion());
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "BaseRequest{" +
                "token='" + token + '\'' +
                ", ts=" + ts +
                ", sign='" + sign + '\'' +
                '}';
    }
}
