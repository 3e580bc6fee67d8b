/*
 * An OkHttp interceptor that puts three fixed values, given once at construction, onto each
 * outgoing request before passing it down the chain.
 */
package app.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's id, secret and channel as headers to every request.
 */
public class AppHeaderInterceptor implements Interceptor {

    private final String appId;
    private final String appSecret;
    private final String appChannel;

    public AppHeaderInterceptor(String appId, String appSecret, String appChannel) {
        this.appId = appId;
        this.appSecret = appSecret;
        this.appChannel = appChannel;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any value of the same name instead of adding a second, so these
        // headers always carry the configured values.
        Request request = chain.request().newBuilder()
                .header("App-Id", appId)
                .header("App-Secret", appSecret)
                .header("App-Channel", appChannel)
                .build();
        return chain.proceed(request);
    }
}
