package com.minovo.helper.model.response;

import java.io.Serializable;

/**
 * Base of the responses that declare their own data field: the code and msg every reply carries.
 * It is not a BasicResponse, whose data field would clash with the subclasses' data in Gson.
 */
public class BaseResp2 implements Serializable {

  /**
   * Starts at -1, so a response never given a code is not OK.
   */
  public int code = -1;
  /**
   * Null when the reply has no msg.
   */
  public String msg;

  /**
   * Gson fills the public fields directly; the setters are for other code.
   */
  public void setCode(int code) {
    this.code = code;
  }

  public String getMsg() {
    return msg;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public boolean isOk() {
    // Only code 0 counts as success.
    return this.code == 0;
  }

  @Override
  public String toString() {
    return "BaseResp2{" + "code=" + code + ", msg='" + msg + '\'' + '}';
  }
}
