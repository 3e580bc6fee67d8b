package com.a5173.cloudphonelib.bean;

/**
 * 应用信息: the app's version, sent to the remote connection with the phone info.
 */
public class AppInfo {

    // 版本名
    private String versionName;
    // 版本号
    private String versionCode;

    /**
     * Both are kept as strings; versionCode is never parsed as a number here.
     */
    public AppInfo(String versionName, String versionCode) {
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    @Override
    public String toString() {
        // No getters: toString is the only reader in this class.
        return "AppInfo{" +
                "versionName='" + versionName + '\'' +
                ", versionCode='" + versionCode + '\'' +
                '}';
    }
}
