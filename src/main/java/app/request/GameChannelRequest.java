/*
 * Identifies a game channel by game id, app id, channel id and channel name. With no toString
 * override, the inherited one prints only token, ts and sign.
 */
package app.request;

public class GameChannelRequest extends BaseRequest {

    // region 属性声明
    public long game_id;
    public long app_id;
    public int channel_id;
    public String channel_name;
    // endregion


    public GameChannelRequest(long game_id, long app_id, int channel_id, String channel_name) {
        this.game_id = game_id;
        this.app_id = app_id;
        this.channel_id = channel_id;
        this.channel_name = channel_name;
    }
}
