/*
 * Names a game id and a channel name for an app id lookup. toString labels itself GetAppIdReq,
 * while the signature made in BaseRequest uses the simple class name AppIdRequest.
 */
package app.request;

/**
 * <p>
 * 获取AppId请求实体
 *
 */

public class AppIdRequest extends BaseRequest {
    // region 属性声明
    public long game_id;
    public String channel_name;
    // endregion

    public AppIdRequest(long game_id, String channel_name) {
        this.game_id = game_id;
        this.channel_name = channel_name;
    }

    @Override
    public String toString() {
        return "GetAppIdReq{" +
                "game_id=" + game_id +
                ", channel_name='" + channel_name + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
