/*
 * Stand-in for the xiaoneng chat SDK's client (the xiaoneng SDK is not served here), with what the
 * app's ChatManager needs: sign a user in and out, take the message listener, open a chat. There
 * is no chat service here: signing in and out change nothing, no message ever arrives, and no chat
 * can be opened.
 */
package cn.xiaoneng.uiapi;

import cn.xiaoneng.coreapi.ChatParamsBody;

public final class ChatClient {

    private ChatClient() {
    }

    public static void login(String userId, String userName) {
    }

    public static void logout() {
    }

    public static void setOnChatmsgListener(OnChatmsgListener listener) {
    }

    /** Opens the chat window; false when it cannot be opened. */
    public static boolean startChat(ChatParamsBody params) {
        return false;
    }
}
