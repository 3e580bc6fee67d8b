/*
 * Response envelope with no payload, the same shape as EmptyResp.
 */
package com.minovo.helper.model.response;

public class SimpleResp extends BaseResp2 {
}
