/*
 * Asks for one game's details by its long game id; toString shows the id and the token.
 */
package app.request;

/**
 * <p>
 * 游戏详细信息请求实体
 *
 */

public class GameDetailRequest extends BaseRequest {
    // region 属性声明
    public long game_id;
    // endregion

    public GameDetailRequest(long game_id) {
        this.game_id = game_id;
    }

    @Override
    public String toString() {
        return "GameDetailReq{" +
                "game_id=" + game_id +
                ", token='" + token + '\'' +
                '}';
    }
}
