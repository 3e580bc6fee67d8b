/*
 * Static identifiers for the WeChat, QQ and Alipay SDKs; AuthWeChat registers with WX_APP_ID and
 * compares TIMELINE_SUPPORTED_VERSION with the installed app's API level, while AuthQQ creates its
 * Tencent instance from QQ_APP_ID.
 */
package com.minovo.helper.model.auth;

public class AuthConfig {
  public static final String WX_APP_ID = "YOUR_WX_APP_ID";
  public static final String WX_APP_SECRET = "";
  public static final String WX_PARNTER_ID = "";
  // 朋友圈接口支持版本
  public static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

  public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
  public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

  public static final String ALI_PID = "";
  public static final String ALI_TARGET_ID = "";
  public static final String ALI_APP_ID = "";
}
