package com.a5173.cloudphonelib.bean;

/**
 * 控制指令类型
 */
public class CmdType {
    // 手机内应用相关
    public static final int APP = 0x1;
    // 手机内事件变化相关
    public static final int NOTIFY = 0x2;
}
