/*
 * Response envelope carrying one ScriptConfig.
 */
package com.minovo.helper.model.response;

import com.minovo.helper.model.pojo.ScriptConfig;

public class ScriptConfigResp extends BaseResp2 {

  public ScriptConfig data;

}
