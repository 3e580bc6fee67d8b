/*
 * Response envelope listing AppScript entries; toString prints data, code and msg.
 */
package com.minovo.helper.model.response;

import com.minovo.helper.model.pojo.AppScript;

import java.util.List;

public class ScriptListResp extends BaseResp2 {

  /**
   * Fixes the Java serialization version of this class.
   */
  private static final long serialVersionUID = 2158748614347471435L;

  public List<AppScript> data;

  @Override
  public String toString() {
    return "ScriptListResp{"
           + "data="
           + data
           + ", code="
           + code
           + ", msg='"
           + msg
           + '\''
           + '}';
  }
}
