/*
 * Response envelope whose data wraps the user's asset list one level deep, so callers read
 * data.property.
 */
package com.minovo.helper.model.response;

import com.minovo.helper.model.pojo.Property;

import java.util.List;

public class ProfilePropertyResp extends BaseResp2 {

  /**
   * Fixes the Java serialization version of this class.
   */
  private static final long serialVersionUID = -8316533867972102407L;

  public ProfilePropertyData data;

  @Override
  public String toString() {
    return "ProfilePropertyResp{" +
           "data=" + data +
           ", code=" + code +
           ", msg='" + msg + '\'' +
           '}';
  }

  /**
   * Nested wrapper around the Property list; toString prints it as DataBean.
   */
  public static class ProfilePropertyData {

    public List<Property> property;

    @Override
    public String toString() {
      return "DataBean{" + "property=" + property + '}';
    }
  }
}
