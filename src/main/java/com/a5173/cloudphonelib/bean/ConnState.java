package com.a5173.cloudphonelib.bean;

/**
 * 状态
 */
public class ConnState {

    // 开始
    public static final int START = 1;
    // 准备
    public static final int READY = 2;
    // 停止
    public static final int STOP = 3;
    // 错误
    public static final int ERROR = 4;
    // 数据准备
    public static final int DATA_READY = 10;
}
