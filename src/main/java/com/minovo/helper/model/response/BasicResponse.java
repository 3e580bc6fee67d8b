/*
 * Generic envelope holding typed data, a status code and a message; a response counts as
 * successful only when its code is 0.
 */
package com.minovo.helper.model.response;

import java.io.Serializable;

/**
 * 基础响应数据
 *
 * @param <D>
 *     D:data[{}]
 */
public class BasicResponse<D> implements Serializable {

  private static final long serialVersionUID = -181397839670996900L;

  public D data;
  /**
   * Starts at -1, so a new instance is not ok until a code of 0 is set.
   */
  public int code = -1;
  public String msg;

  public String getMsg() {
    return msg;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public int getCode() {
    return code;
  }

  /**
   * Stores the absolute value, e.g. -3 becomes 3; Math.abs leaves Integer.MIN_VALUE negative.
   */
  public void setCode(int code) {
    this.code = Math.abs(code);
  }

  public boolean isOk() {
    return this.code == 0;
  }

  @Override
  public String toString() {
    return "BasicResponse{" + "data=" + data + ", code=" + code + ", msg='" + msg + '\'' + '}';
  }

}
