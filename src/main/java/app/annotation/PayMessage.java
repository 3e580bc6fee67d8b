/*
 * Gathers nine int constants for payment states, wallet prompts and a cancel label. Each is taken
 * from a field of R.string and kept inside a source-retained annotation.
 */
package app.annotation;

import com.minovo.helper.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PayMessage {
    int  PAY_SUCCESS = R.string.pay_success;
    int  PAY_FAILED = R.string.pay_failed;
    int  PAY_CANCEL = R.string.pay_cancel;
    int  PAY_TIMEOUT = R.string.pay_timeout;
    int PAY_REQUEST = R.string.pay_request;
    int EVOKE_ALI = R.string.pay_evoke_ali;
    int EVOKE_WX = R.string.pay_evoke_wx;
    int PAY_VERIFY = R.string.pay_verify;
    int CANCEL_TEXT = R.string.cancel;

}
