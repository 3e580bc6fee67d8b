/*
 * Response envelope with no payload, for calls where only the inherited code and msg matter.
 */
package com.minovo.helper.model.response;

public class EmptyResp extends BaseResp2 {
}
