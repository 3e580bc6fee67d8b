/*
 * Describes a task to save, with four constructors: an id alone, a full set with id, the same set
 * without id, or only app and script ids. Fields a constructor skips stay at 0 or null, so id is 0
 * in the two forms that take none. user_id is read from AppPreferences for each new instance,
 * after BaseRequest's constructor has run. app_id is an int here.
 */
package app.request;

import java.util.Map;

import com.minovo.helper.application.AppPreferences;

public class TaskSaveRequest extends BaseRequest{

    // region 属性声明
    public String user_id = AppPreferences.INSTANCE.getUserId();
    // endregion
    public long id;
    public String name;
    public int app_id;
    public long script_id;
    public Map<String, String> script_options;

    public TaskSaveRequest(long id) {
        this.id = id;
    }

    public TaskSaveRequest(long id, String name, int app_id, long script_id, Map<String, String> script_options) {
        this.id = id;
        this.name = name;
        this.app_id = app_id;
        this.script_id = script_id;
        this.script_options = script_options;
    }

    public TaskSaveRequest(String name, int app_id, long script_id, Map<String, String> script_options) {
        this.name = name;
        this.app_id = app_id;
        this.script_id = script_id;
        this.script_options = script_options;
    }

    public TaskSaveRequest(int app_id, long script_id) {
        this.app_id = app_id;
        this.script_id = script_id;
    }
}
