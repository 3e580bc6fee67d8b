/*
 * Holds a signed-in user's profile, contact accounts and access token, as returned by the phone
 * login and QQ/WeChat auth callback responses. Apart from getExpiredAt, which parses the UTC
 * expiry string on demand, it is plain data with getters.
 */
package com.minovo.helper.model.pojo;

import com.minovo.helper.util.DateTimeUtils;

import com.google.gson.annotations.SerializedName;

public class User {

  public String id; // 用户ID
  public String token;
  public String expired_at; // 令牌过期时间
  public String wechat; // 微信
  public String qq; // QQ
  /**
   * The JSON key "5173" is not a legal Java identifier, so SerializedName maps it onto _5173 for
   * Gson.
   */
  @SerializedName(value = "5173")
  public String _5173; // 5173账号
  public Phone phone;
  public String name; // 用户名
  public String avatar; // 头像URL
  public int sex;

  public String getId() {
    return id;
  }

  public String getToken() {
    return token;
  }

  public String getExpired_at() {
    return expired_at;
  }

  /**
   * Parses expired_at again on each call; the raw string stays available from getExpired_at.
   */
  public long getExpiredAt() {
    return DateTimeUtils.parseUtcTime(expired_at);
  }

  public String getWechat() {
    return wechat;
  }

  public String getQq() {
    return qq;
  }

  public String get_5173() {
    return _5173;
  }

  public Phone getPhone() {
    return phone;
  }

  public int getSex() {
    return sex;
  }

  public String getName() {
    return name;
  }

  public String getAvatar() {
    return avatar;
  }

  @Override
  public String toString() {
    return "User{"
           + "id='" + id
           + "', tokenX='" + token
           + "', expired_at=" + expired_at
           + ", wechat='" + wechat
           + "', qq='" + qq
           + "', _5173='" + _5173
           + "', phone=" + phone
           + ", name='" + name
           + "', avatar='" + avatar
           + "', sex=" + sex
           + "}";
  }
}
