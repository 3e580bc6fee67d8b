/*
 * Carries a package name and a channel. The field is named packageX because package is a Java
 * keyword, and @SerializedName makes Gson write it under the key package.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * 获取app最新版本Request
 */

public class AppVersionRequest extends BaseRequest {
    // region 属性声明
    @SerializedName(value = "package")
    public String packageX;
    public String channel;
    // endregion

    public AppVersionRequest(String packageX, String channel) {
        this.packageX = packageX;
        this.channel = channel;
    }

    @Override
    public String toString() {
        return "AppVersionReq{" +
                "packageX='" + packageX + '\'' +
                "channel='" + channel + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
