/*
 * Asks the version service whether a newer app build exists, sending a fixed package name and the
 * installed version read through AppUtils. When AccountManager has no version service, it emits a
 * response with null data instead of an error, so subscribers must treat null data as no update
 * information.
 */
package app.account2;

import android.content.Context;

import app.net.AccountManager;
import app.net.VersionApi;
import app.request.AppVersionRequest;

import com.minovo.helper.model.response.AppVersionResp;
import com.minovo.helper.util.AppUtils;

import io.reactivex.Observable;

/**
 * 这个类就是一个负责检查 App 更新的类
 */
public class UpdateService {

    private static final String TAG = "UpdateService";

    public static Observable<AppVersionResp> fetchUpdate(Context context) {
        AppVersionRequest req = new AppVersionRequest("com.minovo.helper", AppUtils.getVersion(context));

        // 获取版本服务
        VersionApi versionApi = AccountManager.INSTANCE.getVersionService();
        if (null == versionApi) {
            AppVersionResp resp = new AppVersionResp();
            resp.data = null;
            return Observable.just(resp);
        }

        return versionApi.checkAppVersion(req);
    }

}
