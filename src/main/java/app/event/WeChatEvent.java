/*
 * Wraps a request or response from the WeChat open SDK, together with a flag saying whether an
 * intent was handled. The main constructor sets errorCode from the type of whichever object is
 * present. The three shorter constructors delegate to it: the boolean-only one passes two nulls,
 * and the req and resp ones set handleIntent to true.
 */
package app.event;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WeChatEvent {
    // region 属性声明
    public int errorCode = 0;
    public boolean handleIntent = false;
    public BaseReq req = null;
    public BaseResp resp = null;
    // endregion

    public WeChatEvent(boolean handleIntent, BaseReq req, BaseResp resp) {
        this.handleIntent = handleIntent;
        this.req = req;
        this.resp = resp;

        // If both are given, resp is checked second and its type wins; if neither is given,
        // errorCode stays 0. The stored value is getType(), not the response's errCode.
        if (this.req != null) {
            errorCode = req.getType();
        }

        if (this.resp != null) {
            errorCode = resp.getType();
        }
    }

    public WeChatEvent(boolean handleIntent) {
        this(handleIntent, null, null);
    }

    public WeChatEvent(BaseReq req) {
        this(true, req, null);
    }

    public WeChatEvent(BaseResp resp) {
        this(true, null, resp);
    }

    public boolean isHandleIntent() {
        return handleIntent;
    }

    @Override
    public String toString() {
        return "WeChatEvent{" +
                "handleIntent=" + handleIntent +
                ", req=" + req +
                ", resp=" + formatResp(resp) +
                '}';
    }

    /**
     * A null response gives "BaseResp{null}", because the conditional's null is concatenated as
     * text.
     */
    private String formatResp(BaseResp resp) {
        return "BaseResp{" +
                (resp != null ?
                        "errCode=" + resp.errCode +
                                ", errStr='" + resp.errStr + '\'' +
                                ", transaction='" + resp.transaction + '\'' +
                                ", openId='" + resp.openId + '\''
                        : null) +
                '}';
    }
}
