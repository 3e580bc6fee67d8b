/*
 * Holds the current user in memory and saves it as one Gson JSON string under KEY_ALL, in a
 * SharedPreferences file named PREF_PREFIX plus the user id. initUser points prefs at the user's
 * file and stores the user there. loginFromCache points prefs at a file and reloads the user from
 * it. saveCurrentUser and setSex write the in-memory user back. Every read and write goes through
 * whichever prefs was set last, so initUser or loginFromCache must run before saveUser or loadUser
 * is reached.
 */
package app.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.logging.Logger;

import com.google.gson.Gson;
import com.minovo.helper.model.pojo.User;

/**
 * 当前用户信息管理,用户切换管理
 *
 */
public enum UserManager {
    INSTANCE;
    // 每个用户使用的SharedPreferences
    public static final String PREF_PREFIX = "usr_";
    //--------------------------------------------------------------------User Info
    private static final String KEY_ALL = "user_all";
    private static final String KEY_ID = "user_id";
    private static final String KEY_NAME = "user_name";
    private static final String KEY_AVATAR = "user_avatar";
    private static final String KEY_SEX = "user_sex";
    private static final String KEY_BIRTHDAY = "user_birthday";
    private static final String KEY_EMAIL = "user_email";
    private static final String KEY_PHONE = "user_phone";
    private static final String KEY_QQ = "user_qq";
    private static final String KEY_WX = "user_wx";
    private static final String KEY_5173 = "user_5173";

    private static final String TAG = UserManager.class.getSimpleName();

    /**
     * The current user's preferences file; null until initUser or loginFromCache sets it.
     */
    private SharedPreferences prefs;
    private User currentUser;

    /////////////////////////////////////////////////////////////////////////////////////////////
    //
    //                           Public Methods
    //
    /////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 切换用户
     */
    public void switchUser(Context ctx, String uid) {
        Logger.info(TAG, "resetUser " + uid);
        // Case one: a current user exists with a different id. prefs is then pointed at the uid's
        // file, clearUser removes KEY_ALL there, and the old prefs and user are restored. Case
        // two: there is no current user, or the id is the same. The current file is cleared, and
        // then prefs and currentUser both end up null.
        SharedPreferences oldPref = null;
        User oldUser = null;
        if (currentUser != null && !TextUtils.equals(currentUser.id, uid)) {
            oldPref = prefs;
            oldUser = currentUser;

            prefs = ctx.getSharedPreferences(PREF_PREFIX + uid, Context.MODE_PRIVATE);
        }
        clearUser();
        prefs = oldPref;
        currentUser = oldUser;
    }

    /**
     * 从缓存登录
     */
    public void loginFromCache(Context ctx, String uid) {
        Logger.info(TAG, "onAutoLogin user id= " + uid);
        // prefs must be switched before loadUser(), which reads from it. If nothing is stored,
        // currentUser is left null.
        prefs = ctx.getSharedPreferences(PREF_PREFIX + uid, Context.MODE_PRIVATE);
        currentUser = null;
        loadUser();
        Logger.info(TAG, "init onAutoLogin,user=" + currentUser);
    }

    public void initUser(Context ctx, User user) {
        Logger.info(TAG, "init user = " + user);
        // prefs must point at this user's file before saveUser, because saveUser writes through
        // prefs.
        prefs = ctx.getSharedPreferences(PREF_PREFIX + user.id, Context.MODE_PRIVATE);
        saveUser(user);
        currentUser = user;
    }

    private void saveUser(User user) {

        // apply() commits the edit to memory at once and writes to disk in the background.
        SharedPreferences.Editor editor = prefs.edit();

        Gson gson = new Gson();
        editor.putString(KEY_ALL, gson.toJson(user));
        editor.apply();
    }

    public void clearUser() { // Logout
        // Only the stored JSON is removed. The prefs field still points at the same file, so a
        // later save goes there.
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();

            editor.remove(KEY_ALL);
            editor.apply();
        }

        currentUser = null;
    }

    private void loadUser() {
        String jsonUser = prefs.getString(KEY_ALL, null);
        // A missing or empty value leaves currentUser as it was; loginFromCache has already set it
        // to null.
        if(TextUtils.isEmpty(jsonUser)){
            Logger.warn(TAG, "warn load user info null");
            return;
        }
        Gson gson = new Gson();
        currentUser = gson.fromJson(jsonUser, User.class);
    }

    public User getUser() {
        return currentUser;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    //
    //                           SharedPreferences
    //
    /////////////////////////////////////////////////////////////////////////////////////////////

    public void saveCurrentUser() {
        saveUser(currentUser);
    }


/////////////////////////////////////////////////////////////////////////////////////////////
    //
    //                           Setting info
    //
/////////////////////////////////////////////////////////////////////////////////////////////
    public enum Gender { // 0 = 保密，1 = 男，2 = 女
        SECRET(0, "保密"),
        MALE(1, "男"),
        FEMALE(2, "女");

        int id;
        String label;

        Gender(int id, String label) {
            this.id = id;
            this.label = label;
        }

        public int getId (){
            return id;
        }

        public String getLabel(){
            return label;
        }

        public static String getLabelById(int sexId) {
            if (sexId == SECRET.id) {
                return SECRET.label;
            } else if (sexId == MALE.id) {
                return MALE.label;
            } else if (sexId == FEMALE.id) {
                return FEMALE.label;
            } else {
                // An id outside 0 to 2 is logged and gives an empty label.
                Logger.error("Sex", "sexId is out of range,please check [sexId = " + sexId + "]");
                return "";
            }
        }
    }

    public void setSex(int sex) {
        // A value outside 0 to 2 is rejected before anything changes.
        if(sex < Gender.SECRET.getId() || sex > Gender.FEMALE.getId()) {
            Logger.error(TAG,"params err in set Sex [sex = " + sex + "]");
            return;
        }

        if (currentUser != null) {
            currentUser.sex = sex;
        }

        if(prefs != null) {
            saveCurrentUser();
        }else{
            Logger.info(TAG,"setSex mPref is null");
        }
    }

    public int getSex() {
        // Without a current user this reports SECRET, id 0.
        return currentUser != null ? currentUser.sex : Gender.SECRET.getId();
    }
}
