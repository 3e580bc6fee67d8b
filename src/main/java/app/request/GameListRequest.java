/*
 * Has no fields of its own beyond the inherited token, timestamp and signature.
 */
package app.request;

/**
 * <p>
 * 游戏列表请求实体
 *
 */

public class GameListRequest extends BaseRequest {

    @Override
    public String toString() {
        return "GameListReq{" +
                "token='" + token + '\'' +
                '}';
    }
}
