/*
 * Carries one notification as a numeric msg code, such as SERVER_DENIED, plus a free-text desc;
 * both fields are public.
 */
package com.a5173.cloudphonelib.bean;

/**
 * 消息通知
 */
public class NotifyMsg {

    // 服务器拒绝状态
    public static final int SERVER_DENIED = 1;

    public int msg;
    public String desc;

    public NotifyMsg(int msg, String desc) {
        this.msg = msg;
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "NotifyMsg{" +
                "msg=" + msg +
                ", desc=" + desc +
                '}';
    }
}
