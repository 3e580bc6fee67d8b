/*
 * Wraps one private SharedPreferences file holding the session token, its expiry, and the last
 * login's area code, phone and password. The token and expiry are also cached in fields loaded by
 * init: their getters read memory, while their setters update both the field and the file. The
 * other values are read from the file on every call. init must run before any setter, or any
 * getter that uses preferences, because those methods dereference it without a null check; only
 * clear tolerates an uninitialised instance.
 */
package app.net;

import android.content.Context;
import android.content.SharedPreferences;

public enum LocalPrefs {
    INSTANCE;

    private static final String PASSWORD_KEY = "KEY_SAVED_PASSWORD";
    private static final String PHONE_KEY = "KEY_SAVED_PHONE";
    private static final String AREA_CODE_KEY = "KEY_SAVED_AREA_CODE";
    private static final String TOKEN_KEY = "token";
    private static final String TOKEN_EXPIRED_KEY = "token_expired";

    private SharedPreferences preferences = null;

    private String token = null;
    private long tokenExpiresAt = 0;

    public void init(Context context) {
        // Repeated calls are ignored, so the first context wins and the cached token is loaded
        // only once.
        if (null != preferences) return;

        preferences = context.getSharedPreferences("http_pref", Context.MODE_PRIVATE);
        // Missing values default to a null token and 0 expiry, the same pair
        // AccountManager.clearToken uses for "no session".
        token = preferences.getString(TOKEN_KEY, null);
        tokenExpiresAt = preferences.getLong(TOKEN_EXPIRED_KEY, 0);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        // The field is set before the asynchronous apply, so getToken returns the new value
        // immediately.
        this.token = token;

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(TOKEN_KEY, this.token).apply();
    }

    public long getTokenExpiresAt() {
        return tokenExpiresAt;
    }

    public void setTokenExpiresAt(long tokenExpiresAt) {
        this.tokenExpiresAt = tokenExpiresAt;

        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(TOKEN_EXPIRED_KEY, this.tokenExpiresAt).apply();
    }

    public void setAreaCode(int areaCode) {
        preferences.edit().putInt(AREA_CODE_KEY, areaCode).apply();
    }

    public void setPhone(String phone) {
        preferences.edit().putString(PHONE_KEY, phone).apply();
    }

    public void setPassword(String password) {
        preferences.edit().putString(PASSWORD_KEY, password).apply();
    }

    public String getPassword() {
        return preferences.getString(PASSWORD_KEY, null);
    }

    public String getPhone() {
        return preferences.getString(PHONE_KEY, null);
    }

    public int getAreaCode() {
        // Returns 0 when no area code has been saved.
        return preferences.getInt(AREA_CODE_KEY, 0);
    }

    /**
     * Nulls the cached token and removes all five stored keys in a single apply. Before init, only
     * the field is reset.
     */
    public void clear() {
        token = null;
        if (null != preferences) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove(AREA_CODE_KEY);
            editor.remove(PHONE_KEY);
            editor.remove(PASSWORD_KEY);
            editor.remove(TOKEN_KEY);
            editor.remove(TOKEN_EXPIRED_KEY);
            editor.apply();
        }
    }
}
