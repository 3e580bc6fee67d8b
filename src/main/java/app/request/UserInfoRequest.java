/*
 * All three field initializers run for each new instance: user_id comes from AppPreferences and
 * promotion_id is 2. phone comes from the current user's phone record, or from LocalPrefs when
 * that record is null.
 */
package app.request;

import app.account.UserManager;
import app.net.LocalPrefs;
import com.minovo.helper.application.AppPreferences;

/**
 * <p>
 * 获取用户信息请求实体
 *
 */

public class UserInfoRequest extends BaseRequest {
    // region 属性声明
    public String user_id = AppPreferences.INSTANCE.getUserId();
    public int promotion_id = 2;
    public String phone = UserManager.INSTANCE.getUser().getPhone() != null ?
            UserManager.INSTANCE.getUser().getPhone().phone :
            LocalPrefs.INSTANCE.getPhone();
    // endregion
}
