/*
 * Describes a phone: model name, manufacturer, Android version string, and screen resolution as
 * width and height. Every value is set by the constructor, and each has a plain getter and setter,
 * so the object is mutable and nothing is validated. toString quotes the three strings and prints
 * the two resolution numbers.
 */
package com.a5173.cloudphonelib.bean;

/**
 * 手机信息
 */
public class PhoneInfo {

    // 手机型号
    private String phoneName;
    // 手机厂商
    private String phoneFactory;
    // 安卓系统版本
    private String systemVersion;
    // 分辨率（宽）
    private int resolutionWidth;
    // 分辨率（高）
    private int resolutionHeight;

    /**
     * Arguments go in the order name, manufacturer, version, width, height; the two ints are not
     * checked, so passing height before width is not caught.
     */
    public PhoneInfo(String phoneName, String phoneFactory, String systemVersion, int resolutionWidth, int resolutionHeight) {
        this.phoneName = phoneName;
        this.phoneFactory = phoneFactory;
        this.systemVersion = systemVersion;
        this.resolutionWidth = resolutionWidth;
        this.resolutionHeight = resolutionHeight;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public String getPhoneFactory() {
        return phoneFactory;
    }

    public void setPhoneFactory(String phoneFactory) {
        this.phoneFactory = phoneFactory;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public int getResolutionWidth() {
        return resolutionWidth;
    }

    public void setResolutionWidth(int resolutionWidth) {
        this.resolutionWidth = resolutionWidth;
    }

    public int getResolutionHeight() {
        return resolutionHeight;
    }

    public void setResolutionHeight(int resolutionHeight) {
        this.resolutionHeight = resolutionHeight;
    }

    @Override
    public String toString() {
        return "PhoneInfo{" +
                "phoneName='" + phoneName + '\'' +
                ", phoneFactory='" + phoneFactory + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                ", resolutionWidth=" + resolutionWidth +
                ", resolutionHeight=" + resolutionHeight +
                '}';
    }
}
