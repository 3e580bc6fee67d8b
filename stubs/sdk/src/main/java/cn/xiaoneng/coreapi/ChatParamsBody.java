/*
 * Stand-in for the xiaoneng chat SDK's chat parameters (the xiaoneng SDK is not served here). The
 * app passes none (null), so it has no members.
 */
package cn.xiaoneng.coreapi;

public class ChatParamsBody {
}
