package app.request;

import com.minovo.helper.application.AppPreferences;

/**
 * <p>
 * 用户请求实体
 *
 */

public class UserRequest extends BaseRequest {
    // region 属性声明
    public String user_id = AppPreferences.INSTANCE.getUserId();
    // endregion
}
