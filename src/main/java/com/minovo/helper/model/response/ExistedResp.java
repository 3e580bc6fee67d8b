/*
 * Carries a single boolean and, unlike the sibling response classes, no code or msg.
 */
package com.minovo.helper.model.response;

/**
 * 已被使用,已存在的情况
 */
public class ExistedResp {
  public boolean existed;
}
