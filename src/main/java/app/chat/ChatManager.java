package app.chat;

import com.minovo.helper.model.pojo.User;

import app.account.UserManager;
import app.logging.Logger;
import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.ChatClient;
import cn.xiaoneng.uiapi.OnChatmsgListener;

/**
 * 在线客服(小能)。Signs the current user in to the chat service after a login and out after a
 * logout, passes the chat's message notices to one listener, and opens the chat window.
 */
public enum ChatManager {
    /**
     * Enum singleton: the chat service has one session per process.
     */
    INSTANCE;

    private static final String TAG = ChatManager.class.getSimpleName();

    /**
     * Called after AccountManager has stored the user, so the current user is the one who logged in.
     */
    public void connect() {
        // The user must already be stored; a null user throws at user.id before the login call.
        User user = UserManager.INSTANCE.getUser();
        Logger.info(TAG, "connect user=" + user.id);
        ChatClient.login(user.id, user.name);
    }

    public void disconnect() {
        Logger.info(TAG, "disconnect");
        ChatClient.logout();
    }

    /**
     * A null listener stops the notices.
     */
    public void setOnChatmsgListener(OnChatmsgListener listener) {
        ChatClient.setOnChatmsgListener(listener);
    }

    public void openChat(ChatParamsBody params) {
        // A false result is only logged; nothing is returned to the caller.
        if (!ChatClient.startChat(params)) {
            Logger.warn(TAG, "openChat failed: chat service unavailable");
        }
    }
}
