/*
 * Gives static access to the Reporter singleton. getReporter ignores its argument, and isEnabled
 * always returns false.
 */
package reporter;

import android.app.Application;
import android.content.Context;

/**
 * No-op implementation of {@linkplain Reporters}.
 */
public final class Reporters {

    public static Reporter getReporter(Application application) {
        return Reporter.INSTANCE;
    }

    /**
     * Throws if it is ever invoked, for example through reflection.
     */
    private Reporters() {
        throw new AssertionError();
    }

    public static boolean isEnabled(Context context) {
        return false;
    }

}
