/*
 * Selects a game category by app id, game type id and category id. It has no toString of its own,
 * so the inherited one is used.
 */
package app.request;

public class GameCategoryRequest extends BaseRequest {

    // region 属性声明
    public long app_id;
    public int game_type_id;
    public int game_category_id;
    // endregion

    public GameCategoryRequest(long app_id, int game_type_id, int game_category_id) {
        this.app_id = app_id;
        this.game_type_id = game_type_id;
        this.game_category_id = game_category_id;
    }
}
