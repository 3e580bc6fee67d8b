/*
 * Checks ErrorMessages, which turns a numeric error code or a thrown exception into the text shown
 * to the user. It runs under Robolectric against the app's string resources. getErrorMessageByCode
 * picks the text by the code's band. getErrorMessage chooses by the exception's type: HTTP status,
 * I/O failure, server code or anything else. Expected texts are built with ctx.getString and the
 * same format arguments, so the tests follow the resource wording rather than fixed strings.
 */
package com.minovo.helper.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.minovo.helper.R;
import com.minovo.helper.network.exception.CodeException;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ErrorMessagesTest {

    /**
     * The Robolectric application, which supplies the string resources the expected texts are
     * formatted from.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void codeGetsTheTextOfItsBand() {
        // severe codes: the table's text, or the generic service error with the code
        assertEquals("接口签名验证失败", ErrorMessages.getErrorMessageByCode(ctx, 10010));
        assertEquals(ctx.getString(R.string.service_error, 19999), ErrorMessages.getErrorMessageByCode(ctx, 19999));
        // major codes: the connection text; minor codes: nothing
        assertEquals(ctx.getString(R.string.check_connect_and_retry), ErrorMessages.getErrorMessageByCode(ctx, 2001));
        assertNull(ErrorMessages.getErrorMessageByCode(ctx, 1001));
    }

    @Test
    public void exceptionGetsTheTextOfItsKind() {
        // An HTTP 502 with an empty plain-text body; the status 502 is the format argument the
        // expected server_internal_error text is built with.
        HttpException http = new HttpException(Response.error(502, ResponseBody.create(MediaType.parse("text/plain"), "")));
        assertEquals(ctx.getString(R.string.server_internal_error, 502), ErrorMessages.getErrorMessage(ctx, http));
        assertEquals(ctx.getString(R.string.check_connect_and_retry), ErrorMessages.getErrorMessage(ctx, new IOException()));
        // a server code without a message of its own reads from the table; token failures show nothing
        assertEquals("用户认证失败，用户不存在或用户，密码不匹配", ErrorMessages.getErrorMessage(ctx, new CodeException(10003)));
        assertNull(ErrorMessages.getErrorMessage(ctx, new CodeException(ErrorLevel.ErrorCodes.ERROR_100011)));
        assertEquals(ctx.getString(R.string.something_wrong, "boom"), ErrorMessages.getErrorMessage(ctx, new IllegalStateException("boom")));
    }
}
