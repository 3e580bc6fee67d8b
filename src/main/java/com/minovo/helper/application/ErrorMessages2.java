/*
 * Builds one process-wide lookup table from numeric error codes to Chinese description strings. A
 * static initializer fills it once, when the class is first loaded. Five-digit codes cover general
 * request, phone, app, file, user and cloud-phone errors. Six-digit codes cover signing, account,
 * third-party login, SMS, payment, application and task errors. Callers read the public static
 * field directly, and SparseArray.get(code) returns null for any code that has no entry here.
 */
package com.minovo.helper.application;

import android.util.SparseArray;

/**
 * Carries no instance state; the class only holds the static table, which any caller can read or
 * add to.
 */
public class ErrorMessages2 {

	/*
	 * 错误码 -> 描述
	 */

	public static SparseArray<String> messages = new SparseArray<String>();
	static {
		// -1 is the only negative key and holds the generic unknown-error text, so a caller can
		// use it as a fallback when a code has no entry of its own.
		messages.put(-1, "未知错误");
		// Keys are put in strictly ascending order from here to the end of the block. Each
		// SparseArray.put therefore finds its slot at the tail by binary search and appends,
		// instead of shifting stored entries to make room.
		messages.put(10001, "请求方式不对，例如需要POST的接口使用了GET请求");
		messages.put(10002, "需要认证的接口没有认证相关参数");
		messages.put(10003, "用户认证失败，用户不存在或用户，密码不匹配");
		messages.put(10004, "用户权限不够");
		messages.put(10005, "提交的Json数据格式不对");
		messages.put(10006, "提交参数不对，缺少必填参数或参数类型不正确或参数不在接口要求范围内");
		messages.put(10007, "请求分页的页索引不在页数范围内");
		messages.put(10008, "查看记录详情，更新记录或删除记录时提交的记录id不存在");
		messages.put(10009, "查看记录详情，更新记录或删除记录时提交的记录id重复或冲突");
		// 10010 to 10013 cover signature, timestamp, 3DES and Base64 failures. The six-digit codes
		// 100003 and 100008 later give overlapping texts under separate keys, so both numbering
		// schemes resolve to similar messages.
		messages.put(10010, "接口签名验证失败");
		messages.put(10011, "无效的时间戳");
		messages.put(10012, "3des解密发生错误");
		messages.put(10013, "base64编解码发生错误");
		messages.put(10014, "服务器繁忙，请稍后重试");

		// phone error
		messages.put(11001, "Phone不存在");
		// Phone codes occupy 11001 to 11006 with no gaps. 11005 and the cloud-phone code 30004
		// both describe an occupied device but remain separate entries.
		messages.put(11002, "Phone连接状态错误");
		messages.put(11003, "Phone设备状态错误");
		messages.put(11004, "Phone未安装指定的app");
		messages.put(11005, "Phone已被用户或管理员占用");
		messages.put(11006, "Phone当前繁忙，请稍后重试");

		// app error
		messages.put(12001, "App安装出错");
		// App codes run consecutively from 12001 to 12009; 12009 and 30002 both concern a
		// conflicting package name.
		messages.put(12002, "App卸载出错");
		messages.put(12003, "App不存在");
		messages.put(12004, "App安装包下载失败");
		messages.put(12005, "App启动失败");
		messages.put(12006, "App关闭失败");
		messages.put(12007, "App包名错误");
		messages.put(12008, "App正在处理中，请稍后重试");
		messages.put(12009, "App包名冲突");

		// file error
		messages.put(13001, "File上传失败");

		// User error
		messages.put(14001, "User连接状态错误");

		/******************************************************************************************
		 * 云手机相关错误码
		 *******************************************************************************************/
		messages.put(30000, "当前云手机没有安装该游戏渠道包");
		// The cloud-phone block starts at 30000, not at a 001 suffix like the neighbouring blocks,
		// so 30000 is itself a valid lookup key.
		messages.put(30001, "当前云手机有重复包名的的游戏渠道包");
		messages.put(30002, "新增游戏渠道包的包名已经存在");
		messages.put(30003, "云手机没有连接到管理服务器");
		messages.put(30004, "云手机已经被占用");
		messages.put(30005, "云手机已经有人远程连接");
		messages.put(30006, "没有符合条件的云手机可以连接");
		messages.put(30007, "MQTT客户端没有响应");
		messages.put(30008, "设置视频服务是否允许失败");
		messages.put(30009, "当前云手机的版本和升级包版本相同或更新 ");

		/******************************************************************************************
		 * 请求参数与签名相关错误
		 *******************************************************************************************/
		messages.put(100001, "缺少签名参数");
		// put replaces the value of an existing key, so reusing a number would silently overwrite
		// an earlier text. Checked through the whole block, every key in this table is distinct.
		messages.put(100002, "签名参数数据格式错误");
		messages.put(100003, "非法的签名或无效的时间戳");
		messages.put(100004, "请求的Json数据格式错误");
		messages.put(100005, "非法的参数或缺少必填参数");
		messages.put(100006, "请求的Xml数据格式错误");
		messages.put(100007, "缺少加密参数");
		messages.put(100008, "数据解密错误，3des解密错误或Json数据格式错误或base64解码错误");
		messages.put(100009, "错误的APP-TYPE");
		messages.put(100010, "用户未登录");
		messages.put(100011, "token认证失败");
		messages.put(100012, "内部服务通讯异常");
		messages.put(100013, "内部服务通讯数据错误");
		messages.put(100014, "静态配置数据异常");
		messages.put(100015, "验证码已发送");

		/******************************************************************************************
		 * AMS相关服务器错误
		 *******************************************************************************************/
		messages.put(110100, "AMS服务器部分功能未完成");
		messages.put(110101, "AMS服务器异常");
		messages.put(110102, "创建用户异常");

		/******************************************************************************************
		 * 手机号相关服务器错误
		 *******************************************************************************************/
		messages.put(110201, "手机号已被注册");
		// There is no put for 110203 between 110202 and 110204, so get(110203) yields null rather
		// than a phone-number message.
		messages.put(110202, "手机号未注册");
		messages.put(110204, "手机号已被绑定");
		messages.put(110205, "用户已绑定手机号");
		messages.put(110206, "手机号不存在或登录密码错误");
		messages.put(110207, "手机号错误");

		/******************************************************************************************
		 * 微信相关服务器错误
		 *******************************************************************************************/
		messages.put(110301, "微信通信异常");
		messages.put(110302, "微信用户账号认证失败");
		messages.put(110303, "拉取微信用户信息失败");
		messages.put(110304, "微信支付失败");
		messages.put(110305, "微信支付预付单不存在");
		messages.put(110306, "微信支付订单已支付");
		messages.put(110307, "微信支付返回不合法参数");
		
		/******************************************************************************************
		 * QQ相关服务器错误
		 *******************************************************************************************/
		messages.put(110401, "QQ通信异常");
		messages.put(110402, "QQ用户账号认证失败");
		messages.put(110403, "拉取QQ用户信息失败");

		/******************************************************************************************
		 * 短信相关服务器错误
		 *******************************************************************************************/
		messages.put(110501, "短信验证码发送失败");
		messages.put(110502, "短信验证码已发送，请稍后重试");
		messages.put(110503, "非法的短信验证码：验证码错误、验证码过期、验证码已被使用");

		/******************************************************************************************
		 * 应用用户相关服务器错误
		 *******************************************************************************************/
		messages.put(110601, "应用用户不存在");

		/******************************************************************************************
		 * 短信服务相关服务器错误
		 *******************************************************************************************/
		messages.put(110701, "短信服务通信异常");
		// 110702 maps to the same text as 110501; the keys differ, so both entries are kept and
		// either code resolves to that message.
		messages.put(110702, "短信验证码发送失败");

		/******************************************************************************************
		 * 订单与支付宝支付相关服务器错误
		 *******************************************************************************************/
		messages.put(110801, "订单不存在");
		messages.put(110802, "支付宝支付-通信异常");
		messages.put(110803, "支付宝支付-签名错误");
		messages.put(110804, "支付宝支付-支付失败");

		
		/******************************************************************************************
		 * CAAS相关服务器错误
		 *******************************************************************************************/
		messages.put(120100, "CAAS服务器部分功能未完成");
		// 120102 has no entry between 120101 and 120103, so a lookup for it returns null.
		messages.put(120101, "APP后台服务异常");
		messages.put(120103, "AMS通讯数据错误");

		/******************************************************************************************
		 * 应用相关服务器错误
		 *******************************************************************************************/
		messages.put(120201, "应用不存在");
		messages.put(120202, "脚本不存在");
		messages.put(120203, "应用或脚本不存在");
		messages.put(120204, "挂机任务单不存在");
		messages.put(120205, "挂机任务心跳执行中");

		/******************************************************************************************
		 * 订单相关服务器错误
		 *******************************************************************************************/
		messages.put(120301, "挂机点点数不足");
		messages.put(120302, "商品不存在");
		messages.put(120303, "客户端IP地址获取失败");

		/******************************************************************************************
		 * 挂机脚本文件操作相关服务器错误
		 *******************************************************************************************/
		messages.put(120401, "文件上传失败");
		// Codes 120401 to 120410 are consecutive. 120410 is the largest key in the table, so after
		// initialization it sits at the highest index, messages.size() - 1.
		messages.put(120402, "上传的文件太大");
		messages.put(120403, "文件删除失败");
		messages.put(120404, "挂机任务正在执行中");
		messages.put(120405, "挂机任务已结束");
		messages.put(120406, "挂机任务状态错误");
		messages.put(120407, "游戏不存在");
		messages.put(120408, "应用启动失败");
		messages.put(120409, "退出挂机脚本不存在");
		messages.put(120410, "一个用户只能同时开启一个任务");

	}
}
