/*
 * Carries an app version channel string for fetching notices; toString prints only that field, not
 * the inherited token.
 */
package app.request;

/**
 * <p>
 * 公告列表请求实体
 *
 */

public class NoticeRequest extends BaseRequest {
    // region 属性声明
    public String app_version_channel;
    // endregion

    public NoticeRequest(String app_version_channel) {
        this.app_version_channel = app_version_channel;
    }

    @Override
    public String toString() {
        return "GetNoticeReq{" +
                "app_version_channel='" + app_version_channel + '\'' +
                '}';
    }
}
