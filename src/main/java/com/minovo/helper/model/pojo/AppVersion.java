/*
 * Version record with getters for most fields. The JSON key "package" goes into packageX because
 * package is a reserved Java word and cannot be a field name.
 */
package com.minovo.helper.model.pojo;

import com.google.gson.annotations.SerializedName;

public class AppVersion {
    public int id;
    public String app_name;
    public String app_version;
    public int version_code;
    @SerializedName(value = "package")
    public String packageX;
    public String download_url;
    /**
     * Has no getter; read it as a public field.
     */
    public boolean compulsion;
    public String updated_at;

    public int getId() {
        return id;
    }

    public String getAppName() {
        return app_name;
    }

    public String getAppVersion() {
        return app_version;
    }

    public int getVersionCode() {
        return version_code;
    }

    public String getPackage() {
        return packageX;
    }

    public String getDownloadUrl() {
        return download_url;
    }

    public String getUpdatedAt() {
        return updated_at;
    }


    @Override
    public String toString() {
        return "AppVersion{" +
                "id=" + id +
                ", app_name='" + app_name + '\'' +
                ", app_version='" + app_version + '\'' +
                ", version_code=" + version_code +
                ", packageX='" + packageX + '\'' +
                ", download_url='" + download_url + '\'' +
                ", updated_at=" + updated_at +
                '}';
    }
}
