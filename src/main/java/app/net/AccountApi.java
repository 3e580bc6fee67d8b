/*
 * Declares the Retrofit endpoints for the phone-number account flows and the auth callback. These
 * flows are SMS codes, registration, login, binding and password reset. Each method returns an
 * RxJava Observable of the parsed response. AccountManager.getAccountService resolves these
 * relative paths against its account base URL and wraps the generated client in a
 * TokenProxyHandler proxy.
 */
package app.net;

import com.minovo.helper.model.pojo.User;
import com.minovo.helper.model.response.BasicResponse;
import com.minovo.helper.model.response.ExistedResp;
import com.minovo.helper.model.response.PhoneBindResp;
import com.minovo.helper.model.response.PhoneLoginResp;
import com.minovo.helper.model.response.PhonePasswordResetResp;
import com.minovo.helper.model.response.QqAuthCallbackResp;
import com.minovo.helper.model.response.SmsCodeResp;
import com.minovo.helper.model.response.WeChatAuthCallbackResp;

import app.request.PhoneBindRequest;
import app.request.PhoneCheckRequest;
import app.request.PhoneLoginRequest;
import app.request.PhonePasswordResetRequest;
import app.request.PhoneRegisterRequest;
import app.request.SmsCodeRequest;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AccountApi {
    @POST("smscode/register")
    Observable<SmsCodeResp> sendRegisterSmsCode(@Body SmsCodeRequest body);

    @POST("phone/bind")
    Observable<PhoneBindResp> bindPhone(@Body PhoneBindRequest body);

    /**
     * This call and registerByPhone return the generic BasicResponse wrapper, so callers read the
     * payload through its type argument.
     */
    @POST("phone/check")
    Observable<BasicResponse<ExistedResp>> checkPhone(@Body PhoneCheckRequest body);

    @POST("phone/login")
    Observable<PhoneLoginResp> loginByPhone(@Body PhoneLoginRequest body);

    @POST("phone/password/reset")
    Observable<PhonePasswordResetResp> resetPhonePassword(@Body PhonePasswordResetRequest body);

    @POST("phone/register")
    Observable<BasicResponse<User>> registerByPhone(@Body PhoneRegisterRequest body);

    /**
     * This method and wechatAuthByCode hit the same callback path and differ only in query
     * parameters: state alone here, code plus state below. Each is parsed into its own response
     * type.
     */
    @GET("wechat/auth/callback")
    Observable<QqAuthCallbackResp> wechatAuthByState(@Query("state") String state);

    @GET("wechat/auth/callback")
    Observable<WeChatAuthCallbackResp> wechatAuthByCode(@Query("code") String code,
                                                        @Query("state") String state);

    /**
     * The three SMS-code senders share SmsCodeRequest and SmsCodeResp. Only the path differs
     * between them, selecting the register, password-reset or bind purpose.
     */
    @POST("smscode/password/reset")
    Observable<SmsCodeResp> sendPasswordResetSmsCode(@Body SmsCodeRequest request);

    @POST("smscode/bind")
    Observable<SmsCodeResp> sendBindSmsCode(@Body SmsCodeRequest request);
}
