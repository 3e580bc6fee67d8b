package app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.minovo.helper.application.AppConfig;

import app.net.LocalPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseRequestTest {

    /**
     * The server time is global. It is reset to the device clock so the fixed value below does not
     * leak into other tests.
     */
    @After
    public void resetServerTime() {
        AppConfig.setServerTime(System.currentTimeMillis());
    }

    @Test
    public void requestIsSignedWithTheStoredTokenAndServerSeconds() {
        // The token is read from LocalPrefs when the request is built, so it must be stored first.
        LocalPrefs.INSTANCE.init(RuntimeEnvironment.getApplication());
        LocalPrefs.INSTANCE.setToken("token-1");
        AppConfig.setServerTime(1600000000000L);

        TaskRequest request = new TaskRequest(7);

        assertEquals("token-1", request.token);
        // ts is the server clock in whole seconds, not the device clock
        assertTrue(Math.abs(request.ts - 1600000000L) <= 1);
        // the signer is native; without its library the sign falls back to "x_o"
        assertEquals("x_o", request.sign);
    }
}
