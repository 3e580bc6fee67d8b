/*
 * Stand-in for the xiaoneng chat SDK's message listener (the xiaoneng SDK is not served here): it
 * hears of each chat message with the sender's unread count. The app implements it as a lambda.
 */
package cn.xiaoneng.uiapi;

public interface OnChatmsgListener {

    void onChatMsg(boolean isSelfMsg, String settingid, String username, String msgcontent, long msgtime,
                   boolean isunread, int unreadcount, String uicon);
}
