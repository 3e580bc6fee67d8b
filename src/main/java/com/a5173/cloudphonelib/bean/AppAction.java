/*
 * Holds one app command for the phone: which app (AppId codes 0 to 6, with APPID_MAX = 7 one past
 * the last valid id), whether to open or close it (Option), and the app's state afterwards
 * (Status). The three fields are public and mutable, and toString prints them as plain numbers.
 */
package com.a5173.cloudphonelib.bean;

/**
 * 控制手机里面的应用开关及相关状态
 */
public class AppAction {

    /**
     * 应用标识
     */
    public static class AppId {

        // 今日头条
        public static final int APPID_JRTT = 0;
        // 微信
        public static final int APPID_WX = 1;
        // QQ
        public static final int APPID_QQ = 2;
        // 王者荣耀
        public static final int APPID_WZRY = 3;
        // 优酷
        public static final int APPID_YK = 4;
        public static final int APPID_QK = 5;
        // 美团
        public static final int APPID_MT = 6;
        // END
        public static final int APPID_MAX = 7;
    }

    public static class Option {
        // 打开
        public static final int OP_OPEN = 0;
        // 关闭
        public static final int OP_CLOSE = 1;
    }

    public static class Status {
        // 关闭状态
        public static final int CLOSE = 0;
        // 运行中
        public static final int RUNNING = 1;
    }

    // 应用的ID
    public int appId;
    // 关闭 or 打开
    public int option;
    // 打开or关闭后的状态
    public int status;

    /**
     * Values are stored as given, with no range check against APPID_MAX or the Option and Status
     * codes.
     */
    public AppAction(int appId, int option, int status) {
        this.appId = appId;
        this.option = option;
        this.status = status;
    }

    @Override
    public String toString() {
        return "AppAction{" +
                "appId=" + appId +
                ", option=" + option +
                ", status=" + status +
                '}';
    }
}
