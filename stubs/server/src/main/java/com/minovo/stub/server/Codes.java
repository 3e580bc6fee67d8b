/*
 * Part of the back-end stand-in (see StubServer): the error codes it answers, with the texts the
 * app's own table (com.minovo.helper.application.ErrorMessages2) gives them.
 */
package com.minovo.stub.server;

import java.util.HashMap;
import java.util.Map;

final class Codes {
    private static final Map<Integer, String> TEXTS = new HashMap<>();

    static {
        TEXTS.put(10001, "请求方式不对，例如需要POST的接口使用了GET请求");
        TEXTS.put(10004, "用户权限不够");
        TEXTS.put(10005, "提交的Json数据格式不对");
        TEXTS.put(10006, "提交参数不对，缺少必填参数或参数类型不正确或参数不在接口要求范围内");
        TEXTS.put(10008, "查看记录详情，更新记录或删除记录时提交的记录id不存在");
        TEXTS.put(30006, "没有符合条件的云手机可以连接");
        TEXTS.put(100010, "用户未登录");
        TEXTS.put(100011, "token认证失败");
        TEXTS.put(110201, "手机号已被注册");
        TEXTS.put(110202, "手机号未注册");
        TEXTS.put(110204, "手机号已被绑定");
        TEXTS.put(110206, "手机号不存在或登录密码错误");
        TEXTS.put(110207, "手机号错误");
        TEXTS.put(110302, "微信用户账号认证失败");
        TEXTS.put(110304, "微信支付失败");
        TEXTS.put(110402, "QQ用户账号认证失败");
        TEXTS.put(110502, "短信验证码已发送，请稍后重试");
        TEXTS.put(110503, "非法的短信验证码：验证码错误、验证码过期、验证码已被使用");
        TEXTS.put(120201, "应用不存在");
        TEXTS.put(120204, "挂机任务单不存在");
        TEXTS.put(120301, "挂机点点数不足");
        TEXTS.put(120302, "商品不存在");
        TEXTS.put(120404, "挂机任务正在执行中");
        TEXTS.put(120405, "挂机任务已结束");
        TEXTS.put(120406, "挂机任务状态错误");
        TEXTS.put(120407, "游戏不存在");
    }

    private Codes() {
    }

    static String text(int code) {
        String text = TEXTS.get(code);
        return text != null ? text : "error " + code;
    }
}
