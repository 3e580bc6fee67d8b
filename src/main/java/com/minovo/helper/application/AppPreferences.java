/*
 * Stores application-wide settings as a single enum instance that wraps the SharedPreferences file
 * "app". initialize must run before the other accessors, because each of them reads prefs, which
 * stays null until then. Flags, promotion times and the currency name are each kept under their
 * own key. Users are tracked in two places: a current user id, and a set of known ids that is kept
 * in memory and written back to storage on every change. Login state itself is handed to
 * UserManager.
 */
package com.minovo.helper.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.account.UserManager;
import com.minovo.helper.model.pojo.User;
import com.minovo.helper.util.StringUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * application-wide preferences
 * <p/>
 * {@link #initialize(Context)}
 */
public enum AppPreferences {
    INSTANCE;

    private static final String DISABLE_INTRO_KEY = "KEY_DISABLE_INTRO";

    private static final String PROMOTION_TIME_KEY_PREFIX = "KEY_PROMOTION_SHOWED_TIME_";

    private static final String DISABLE_TASK_TIPS_KEY = "KEY_DISABLE_TASK_START_TIPS";

    private static final String DISABLE_FEE_TIPS_KEY = "KEY_DISABLE_TASK_START_TIPS2";

    private static final String USER_ID_KEY = "user_id";

    private static final String USER_SET_KEY = "user";

    private static final String CURRENCY_NAME_KEY = "KEY_CURRENCY_NAME";

    /**
     * Null until initialize runs, and every instance getter and setter dereferences it, so
     * initialize must come first.
     */
    private SharedPreferences prefs = null;

    /**
     * In-memory mirror of the stored id set; each change writes a fresh copy back to storage.
     */
    private Set<String> userIds = new HashSet<>();

    public void initialize(Context context) {
        // Loading happens only on the first call, but the cache login below runs on every call.
        if (prefs == null) {
            prefs = context.getSharedPreferences("app", Context.MODE_PRIVATE);
            // own copy, the returned set must not be modified
            userIds = new HashSet<>(prefs.getStringSet(USER_SET_KEY, userIds));
        }

        UserManager.INSTANCE.loginFromCache(context, getUserId());
    }

    // intro
    public boolean isIntroDisabled() {
        return prefs.getBoolean(DISABLE_INTRO_KEY, false);
    }

    public void setIntroDisabled(boolean disable) {
        prefs.edit().putBoolean(DISABLE_INTRO_KEY, disable).apply();
    }

    // promotion
    @Nullable
    public String getPromotionShowedTime(int id) {
        // The key is the prefix plus the id, so id 7 reads KEY_PROMOTION_SHOWED_TIME_7; the result
        // is null if that id was never set.
        return prefs.getString(PROMOTION_TIME_KEY_PREFIX + id, null);
    }

    public void setPromotionShowedTime(int id, String time) {
        prefs.edit().putString(PROMOTION_TIME_KEY_PREFIX + id, time).apply();
    }

    // task tips prompt
    public boolean isTaskStartTipsDisabled() {
        return prefs.getBoolean(DISABLE_TASK_TIPS_KEY, false);
    }

    public void setTaskStartTipsDisabled(boolean disable) {
        prefs.edit().putBoolean(DISABLE_TASK_TIPS_KEY, disable).apply();
    }

    // task advise tips prompt
    public boolean isFeeTipsDisabled() {
        return prefs.getBoolean(DISABLE_FEE_TIPS_KEY, false);
    }

    public void setFeeTipsDisabled(boolean disable) {
        prefs.edit().putBoolean(DISABLE_FEE_TIPS_KEY, disable).apply();
    }

    public static String getCurrencyName() {
        // Static, but it reads through INSTANCE, so it also needs initialize first; a stored value
        // that StringUtil.hasValue rejects falls back to the built-in default name.
        String name = INSTANCE.prefs.getString(CURRENCY_NAME_KEY, null);
        return StringUtil.hasValue(name) ? name : "瓜币";
    }

    public static String getCurrencyDisplayName() {
        return getCurrencyName();
    }

    public void setCurrencyName(String name) {
        prefs.edit().putString(CURRENCY_NAME_KEY, name).apply();
    }

    // user
    public String getUserId() {
        return prefs.getString(USER_ID_KEY, null);
    }

    public void setUserId(String uid) {
        prefs.edit().putString(USER_ID_KEY, uid).apply();
    }

    /**
     * Logged in means the current user id is neither null nor empty.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getUserId());
    }

    public void saveUser(Context ctx, User user) {
        // A null user is ignored; otherwise UserManager is set up first, then the id joins the
        // known set and becomes the current id.
        if (user != null) {
            UserManager.INSTANCE.initUser(ctx, user);
            addUserId(user.id);
            setUserId(user.id);
        }
    }

    public void logout(Context ctx) {
        removeUser(ctx, getUserId());
    }

    public void removeUser(Context ctx, String uid) {
        // Only the current user is cleared and removed. An empty id or a different id just
        // switches UserManager to that id and leaves the stored set and the current id unchanged.
        if (TextUtils.isEmpty(uid) || !TextUtils.equals(uid, getUserId())) {
            UserManager.INSTANCE.switchUser(ctx, uid);

        } else {
            // current user
            UserManager.INSTANCE.clearUser();
            removeUserId(uid);
            setUserId(null);
        }
    }

    public void clearAllUsers(Context ctx) {
        // Switches UserManager to each known id in turn; neither the id set nor the current id
        // changes here.
        for (String uid : userIds) {
            UserManager.INSTANCE.switchUser(ctx, uid);
        }
    }

    public List<String> getAllUserIds() {
        // Returns a fixed-size snapshot list whose order follows HashSet iteration and is
        // unspecified.
        return Arrays.asList(userIds.toArray(new String[0]));
    }

    public void addUserId(String userId) {
        userIds.add(userId);
        // Stores a new set rather than the field itself, so later changes to userIds never touch
        // the object handed to SharedPreferences.
        prefs.edit().putStringSet(USER_SET_KEY, new HashSet<>(userIds)).apply();
    }

    public void removeUserId(String userId) {
        userIds.remove(userId);
        prefs.edit().putStringSet(USER_SET_KEY, new HashSet<>(userIds)).apply();
    }

}
