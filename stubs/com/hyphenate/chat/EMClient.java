// Stand-in for the Hyphenate IM SDK's client (com.hyphenate.chat.EMClient): an in-process IM
// service for this device. Login succeeds for non-empty credentials; chat rooms are joined by id;
// a message sent into a room reaches this device's message listeners when the logged-in user is a
// member and not its sender, and the sender's callback reports success. Anyone who sends into a
// room under another user name (EMMessage.setFrom) becomes a member of it, which raises the chat
// room listeners. Callbacks and listeners run on the service's worker thread, as the SDK's do.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class EMClient {
    static final int ERROR_INVALID_USER = 101;
    static final int ERROR_NOT_LOGGED_IN = 201;
    static final int ERROR_INVALID_ROOM = 600;

    private static final EMClient INSTANCE = new EMClient();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "im-worker");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatRoomManager chatroomManager = new EMChatRoomManager(this);
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the service afresh for the application: nobody logged in, no rooms, no listeners.
     */
    public void init(Context context) {
        currentUser = null;
        chatManager.reset();
        chatroomManager.reset();
    }

    public void login(final String userName, final String password, final EMCallBack callBack) {
        execute(new Runnable() {
            @Override
            public void run() {
                if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
                    callBack.onError(ERROR_INVALID_USER, "user name or password is empty");
                    return;
                }
                currentUser = userName;
                callBack.onSuccess();
            }
        });
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatroomManager;
    }

    String currentUser() {
        return currentUser;
    }

    void execute(Runnable task) {
        worker.execute(task);
    }
}
