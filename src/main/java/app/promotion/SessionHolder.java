/*
 * Keeps a process-wide static copy of one session's expiry, token and user id in the nested
 * SessionCache. save replaces all three values and clear resets them.
 */
package app.promotion;

import android.text.TextUtils;

public interface SessionHolder {
    class SessionCache {
        public static long expiresAt;
        public static String token;
        public static String userId;

        static public void save(long expiresAt, String token, String userId) {
            SessionCache.expiresAt = expiresAt;
            SessionCache.token = token;
            SessionCache.userId = userId;
        }

        /**
         * Valid requires a non-zero expiry and a non-empty token and user id; the expiry is not
         * compared with the current time.
         */
        public static boolean isValid() {
            return expiresAt != 0 && !TextUtils.isEmpty(token) &&
                    !TextUtils.isEmpty(userId);
        }

        public static void clear() {
            expiresAt = 0;
            token = null;
            userId = null;
        }
    }
}
