package com.a5173.cloudphonelib.callback;

/**
 * 状态、控制指令、通知消息、错误的回调
 */
public interface RemoteCallback {

    /**
     * @param state 状态
     * @param arg1  ConnState#
     * @param obj   透传参数
     */
    void onState(int state, int arg1, Object obj);

    /**
     * @param cmd  控制指令
     * @param arg1 CmdType#
     * @param obj  透传参数
     */
    void onCmd(int cmd, int arg1, Object obj);

    /**
     * @param msg  通知消息
     * @param arg1 NotifyMsg#
     * @param obj  透传的数据
     */
    void onMsg(int msg, int arg1, Object obj);

    /**
     * @param state 状态
     * @param arg1  错误码
     * @param obj   透传的数据
     */
    void onError(int state, int arg1, Object obj);
}
