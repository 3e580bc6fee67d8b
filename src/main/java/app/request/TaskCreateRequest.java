/*
 * Describes a task to create, with two constructors that fill different field sets. The first sets
 * script_id and script_options and leaves game_type_id and game_category_id at 0. The second does
 * the reverse, leaving script_id at 0 and script_options null. toString prints all six fields,
 * then appends BaseRequest's token, ts and sign.
 */
package app.request;

import java.util.Map;

/**
 * <p>
 * 创建任务请求实体
 *
 */

public class TaskCreateRequest extends BaseRequest {
    // region 属性声明
    public long app_id;
    public long script_id;
    public int consume_item_id;
    public Map<String, String> script_options;
    public int game_type_id;
    public int game_category_id;
    // endregion

    public TaskCreateRequest(long app_id, long script_id, int consume_item_id, Map<String, String> script_options) {
        this.app_id = app_id;
        this.script_id = script_id;
        this.consume_item_id = consume_item_id;
        // The map reference is stored as given, so later changes by the caller show up here.
        this.script_options = script_options;
    }

    public TaskCreateRequest(long app_id, int consume_item_id, int game_type_id, int game_category_id) {
        this.app_id = app_id;
        this.consume_item_id = consume_item_id;
        this.game_type_id = game_type_id;
        this.game_category_id = game_category_id;
    }

    @Override
    public String toString() {
        return "TaskCreateReq{" +
                "app_id=" + app_id +
                ", script_id=" + script_id +
                ", consume_item_id=" + consume_item_id +
                ", script_options=" + script_options +
                ", game_type_id=" + game_type_id +
                ", game_category_id=" + game_category_id +
                "} " + super.toString();
    }
}
