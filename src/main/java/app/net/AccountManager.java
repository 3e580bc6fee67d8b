/*
 * Holds the app-wide network and session state. init builds one shared OkHttpClient and restores
 * the saved token from LocalPrefs, and each service getter lazily builds a Retrofit client for its
 * own base URL and wraps it in a TokenProxyHandler proxy. The token and its expiry live in memory
 * here, while LocalPrefs keeps the stored copy; saveUser writes both and onLogout clears both.
 * init must run before any service getter, because the Retrofit builder uses the client and Gson
 * it creates. Helpers for a certificate-based socket factory, a pinned trust manager and a host
 * allow-list sit alongside.
 */
package app.net;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.minovo.helper.application.AppConfig;
import com.minovo.helper.application.AppPreferences;
import com.minovo.helper.model.pojo.User;

import app.account.PropertyManager;
import app.auth.TokenProxyHandler;
import app.chat.ChatManager;
import app.converter.GsonConverterFactory;
import app.interceptor.AppHeaderInterceptor;
import app.interceptor.LoggingInterceptor;
import app.logging.Logger;
import app.promotion.PromotionConfig;

import okhttp3.OkHttpClient;

import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * An enum with one constant gives a single instance created by class initialisation, and all
 * client and session state below is shared through INSTANCE.
 */
public enum AccountManager {
    INSTANCE;

    private static final String TAG = AccountManager.class.getSimpleName();
    /**
     * Null until init runs; createRetrofit hands it to the converter factory.
     */
    public Gson gson;
    private Context context;

    /**
     * Set once by init, and its non-null value is what makes later init calls return early.
     */
    private OkHttpClient httpClient;

    private String appId;
    private String appSecret;
    private String appChannel;
    private String versionName;
    private String buildId;
    private VersionApi versionService;
    private AccountApi accountService;
    private MainApi appService;
    /**
     * In-memory session copy. A null token with expiry 0 means no session, which is exactly what
     * clearToken sets.
     */
    private String token = null;
    private long tokenExpiresAt = 0;

    /**
     * Used only as the connect timeout; read and write timeouts keep OkHttp's defaults.
     */
    public static final int TIMEOUT_SECONDS = 40;
    public static final int LONG_TIMEOUT = 60;
    /**
     * Stays null until setLoginActivity is called, and openLoginPage does nothing while it is
     * null.
     */
    protected Class<?> loginActivity = null;

    public void init(Context context, String appId, String appSecret, String appChannel,
                     String versionName, String buildId) {
        // A null context also returns early without setting any state, so a later call with a
        // valid context can still initialise.
        if (null != httpClient || null == context) return;

        // The application context is kept rather than the caller's, because this singleton lives
        // for the whole process.
        final Context applicationContext = context.getApplicationContext();
        this.context = applicationContext;
        this.appId = appId;
        this.appSecret = appSecret;
        this.appChannel = appChannel;
        this.versionName = versionName;
        this.buildId = buildId;

        // LocalPrefs must be initialised first, since the next line reads the stored token and
        // expiry from it.
        LocalPrefs.INSTANCE.init(applicationContext);
        setToken(LocalPrefs.INSTANCE.getToken(), LocalPrefs.INSTANCE.getTokenExpiresAt());
        // Application interceptors run in the order added, so any change AppHeaderInterceptor
        // makes to a request is already applied when LoggingInterceptor records its headers.
        this.httpClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new AppHeaderInterceptor(this.appId, this.appSecret, this.appChannel))
                .addInterceptor(new LoggingInterceptor("[Http]", LoggingInterceptor.LogLevel.HEADERS, Level.INFO))
                .build();
        // Created after the client; both must exist before any service getter builds a Retrofit
        // instance.
        gson = new GsonBuilder().create();
    }

    public void setLoginActivity(Class<?> loginActivity) {
        this.loginActivity = loginActivity;
    }

    public void openLoginPage() {
        Logger.debug(TAG, "打开登录页面...");
        if (!AppPreferences.INSTANCE.isLoggedIn() && loginActivity != null) {
            Intent intent = new Intent(context, loginActivity);
            // The stored context is the application context, not an activity, so starting an
            // activity from it requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Builds Retrofit's implementation of the interface, then hides it behind a
     * java.lang.reflect.Proxy for the same interface. Every method call on the result is therefore
     * dispatched to TokenProxyHandler, which holds the real implementation and this manager.
     */
    private <T> T createService(Retrofit retrofit, Class<T> service) {
        Object proxy = retrofit.create(service);
        InvocationHandler handler = new TokenProxyHandler(proxy, this);
        Object object = Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service},
                handler);
        // The proxy implements only the requested interface, which is why this unchecked cast to T
        // holds.
        return (T) object;
    }

    /**
     * Returns null instead of throwing: any exception from the builder, such as one caused by an
     * invalid base URL, is only logged.
     */
    @Nullable
    private Retrofit createRetrofit(String url) {
        Retrofit retrofit = null;
        try {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(httpClient)
                    .build();
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return retrofit;
    }

    /**
     * Synchronized so that concurrent first calls build a single proxy. If createRetrofit returns
     * null, the field stays null, this call returns null, and the next call tries again.
     */
    public synchronized AccountApi getAccountService() {
        if (null == accountService) {
            Retrofit retrofit = createRetrofit(AppConfig.AMS_URL);
            if (null != retrofit) {
                accountService = createService(retrofit, AccountApi.class);
            }
        }
        return accountService;
    }

    /**
     * Same lazy, retry-on-null pattern as getAccountService, using the assist base URL.
     */
    public synchronized MainApi getAppService() {
        if (null == appService) {
            Retrofit retrofit = createRetrofit(AppConfig.ASSIST_URL);
            if (null != retrofit) {
                appService = createService(retrofit, MainApi.class);
            }
        }
        return appService;
    }

    /**
     * Same lazy pattern again, using the version base URL.
     */
    public synchronized VersionApi getVersionService() {
        if (null == versionService) {
            Retrofit retrofit = createRetrofit(AppConfig.VERSION_URL);
            if (null != retrofit) {
                versionService = createService(retrofit, VersionApi.class);
            }
        }
        return versionService;
    }

    public String getToken() {
        return token;
    }

    public long getTokenExpiresAt() {
        return tokenExpiresAt;
    }

    /**
     * Subtracts server time from the expiry directly, so both values and intervalMillis must share
     * a unit. Example: an expiry of 1,000,000, a now of 940,000 and an interval of 120,000 give
     * 60,000 < 120,000, so the result is true. With no token (expiry 0) the difference is
     * negative, so the result is also true.
     */
    public boolean isTokenExpiringWithin(long intervalMillis) {
        long expiresAt = getTokenExpiresAt();
        long now = AppConfig.getServerTime();
        return expiresAt - now < intervalMillis;
    }

    /**
     * Updates only the in-memory pair. Callers that need the token to survive a restart must also
     * write LocalPrefs, as saveUser does.
     */
    public void setToken(String token, long expiredAt) {
        Logger.debug(TAG, "setToken, expired " + expiredAt);
        this.token = token;
        this.tokenExpiresAt = expiredAt;
    }

    public void clearToken() {
        setToken(null, 0);
    }

    /**
     * saveUser runs first, so the in-memory and stored token are already set before the refresh,
     * promotion load and chat connect start.
     */
    public void onLogin(User user, int areaCode, String phone, String password) {
        saveUser(user);
        LocalPrefs.INSTANCE.setAreaCode(areaCode);
        LocalPrefs.INSTANCE.setPhone(phone);
        LocalPrefs.INSTANCE.setPassword(password);
        PropertyManager.getInstance().refresh();
        PromotionConfig.INSTANCE.loadPromotions();
        ChatManager.INSTANCE.connect();
    }

    public void saveUser(User user) {
        AppPreferences.INSTANCE.saveUser(context, user);
        // The stored copy is written before the in-memory one; init reads the stored pair back on
        // the next process start.
        LocalPrefs.INSTANCE.setToken(user.token);
        LocalPrefs.INSTANCE.setTokenExpiresAt(user.getExpiredAt());
        setToken(user.token, user.getExpiredAt());
    }

    /**
     * LocalPrefs.clear removes the stored token and login details, and clearToken resets the
     * in-memory pair, so getToken no longer returns the old session.
     */
    public void onLogout() {
        Logger.info(TAG, "onUserLogout ...");
        AppPreferences.INSTANCE.logout(context);
        PropertyManager.getInstance().clear();
        LocalPrefs.INSTANCE.clear();
        INSTANCE.clearToken();
        ChatManager.INSTANCE.disconnect();
    }

    /**
     * Builds a TLS socket factory that trusts only the certificates in the given raw resources. A
     * null context throws immediately, but any failure inside the try results in a null return.
     */
    protected static SSLSocketFactory createSslSocketFactory(Context context, int[] keyStoreId) {
        if (context == null) {
            throw new NullPointerException("context == null");
        }

        try {
            // 证书工厂，用来生成Certificate
            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // A KeyStore must be loaded before entries can be added; loading with null creates an
            // empty store.
            keyStore.load(null, null);

            // Each certificate gets its array index as alias ("0", "1", ...), so the same resource
            // listed twice becomes two entries.
            for (int i = 0; i < keyStoreId.length; i++) {
                InputStream caInput = context.getResources().openRawResource(keyStoreId[i]);
                keyStore.setCertificateEntry(String.valueOf(i), cf.generateCertificate(caInput));

                if (caInput != null) {
                    caInput.close();
                }
            }

            // 获取信任管理器工厂
            TrustManagerFactory tmf = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The factory is initialised from this keystore alone, so its trust managers accept
            // only chains ending in these certificates.
            tmf.init(keyStore);

            // 利用具有证书信息的信任管理器获取到一个Ssl上下文
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered.
            sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());

            return sslContext.getSocketFactory();
        } catch (Exception e) {
        }

        // Reached when anything in the try failed, including a null keyStoreId array or an
        // unreadable resource, so callers must check for null.
        return null;
    }

    /**
     * Returns the first X509TrustManager from the factory, or null if there is none.
     */
    private X509TrustManager findX509TrustManager(TrustManagerFactory trustManagerFactory) {
        X509TrustManager x509TrustManager = null;
        try {
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            for (TrustManager trustManager : trustManagers) {
                if (trustManager instanceof X509TrustManager) {
                    x509TrustManager = (X509TrustManager) trustManager;
                    break;
                } else {
                    // A null entry met before any X509TrustManager raises this exception; the
                    // catch below logs it and null is returned. Non-null entries of other types
                    // are simply skipped.
                    if (null == trustManager) {
                        String arrayToString = Arrays.toString(trustManagers);
                        throw new IllegalStateException("Unexpected default trust managers:"
                                + arrayToString);
                    }
                }
            }
        } catch (IllegalStateException e) {
            Logger.error(TAG, e);
        }
        return x509TrustManager;
    }

    /**
     * Layers a public-key pin on top of the platform's default validation: checkServerTrusted must
     * first pass every default trust manager and then match the leaf certificate's key.
     */
    private X509TrustManager createPinnedTrustManager() {
        return new X509TrustManager() {
            public static final String EXPECTED_KEY = "xxxxx";//服务端公钥

            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
                // A null or empty chain is rejected with IllegalArgumentException rather than
                // CertificateException.
                if (x509Certificates == null) {
                    throw new IllegalArgumentException("checkServerTrusted:x509Certificate array isnull");
                }
                if (!(x509Certificates.length > 0)) {
                    throw new IllegalArgumentException("checkServerTrusted: X509Certificate is empty");
                }
                // authType must equal RSA, ignoring case; any other value, including null, fails.
                if (!(null != s && "RSA".equalsIgnoreCase(s))) {
                    throw new CertificateException("checkServerTrusted: AuthType is not RSA");
                }

                // Perform customary SSL/TLS checks
                try {
                    // Initialising with a null KeyStore makes the factory use the platform's
                    // default trusted roots.
                    TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
                    tmf.init((KeyStore) null);

                    // Every default manager must accept the chain; any exception, including a
                    // failed cast, is rethrown as CertificateException.
                    for (TrustManager trustManager : tmf.getTrustManagers()) {
                        ((X509TrustManager) trustManager).checkServerTrusted(x509Certificates, s);
                    }
                } catch (Exception e) {
                    throw new CertificateException(e);
                }

                // Hack ahead: BigInteger and toString(). We know a DER encoded Public Key
                // encoded starts with 0x30 (ASN.1 SEQ and CONSTRUCTED), so there is no leading
                // 0x00 to drop.
                RSAPublicKey pubkey = (RSAPublicKey) x509Certificates[0].getPublicKey();
                // Reads the DER bytes as an unsigned number and prints it in lowercase hex without
                // separators. Example: the bytes 0x30 0x0A become "300a".
                String encoded = new BigInteger(1 /* positive */, pubkey.getEncoded()).toString(16);

                // Pin it!
                final boolean expected = EXPECTED_KEY.equalsIgnoreCase(encoded);
                // Only the first certificate in the chain is pinned, and the hex comparison
                // ignores case.
                if (!expected) {
                    throw new CertificateException("checkServerTrusted: Expected public key: "
                            + EXPECTED_KEY + ", got public key:" + encoded);
                }
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                // An empty array means no acceptable issuers are advertised.
                return new X509Certificate[0];
            }
        };
    }

    /**
     * Accepts a host name only if it equals one of AppConfig.getHosts() exactly, with a
     * case-sensitive comparison. The SSL session is not examined.
     */
    private class HostVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostName, SSLSession sslSession) {
            boolean ret = false;
            String[] hosts = AppConfig.getHosts();
            for (String host : hosts) {
                if (TextUtils.equals(host, hostName)) {
                    ret = true;
                    break;
                }
            }
            return ret;
        }
    }
}
