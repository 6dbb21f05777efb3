/*
 * Wraps the IM client for the app through one shared instance. Each result or event the client
 * reports is posted to the main thread before it reaches the caller, so callers may touch views in
 * their callbacks. The add methods first remove the wrapper registered before, so at most one
 * message listener and one chat room listener are active through this class. A message is sent
 * with a chat type chosen from the int type, and its outcome reaches a NewMessageStatusCallback
 * together with the message itself.
 */
package com.garlavio.p2p.im;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * The app's single door to the IM service: login, chat rooms, listeners and text messages. It
 * holds one message listener and one chat room listener at a time, and hands everything the
 * service reports on to the main thread.
 */
public class IMHelper {
    /**
     * The type of sendTextMessage that goes to a chat room.
     */
    public static final int TYPE_CHATROOM = 2;
    /**
     * The instance is made on the first getInstance call. The method is synchronized, so two
     * threads cannot make two instances.
     */
    private static IMHelper instance;
    /**
     * This is the wrapper registered with the client. It is kept so that removeMessageListener can
     * take that same object off again.
     */
    private EMMessageListener messageListener;
    /**
     * Holds the chat room wrapper registered with the client, kept for the same reason.
     */
    private EMChatRoomChangeListener roomListener;

    public static synchronized IMHelper getInstance() {
        if (instance == null) {
            instance = new IMHelper();
        }
        return instance;
    }

    /**
     * Resets both stored wrappers so the next add call has nothing earlier to remove, then starts
     * the client with the given context.
     */
    public void init(Context context) {
        messageListener = null;
        roomListener = null;
        EMClient.getInstance().init(context);
    }

    /**
     * A Handler on the main looper is built for each task. The task always runs later on the main
     * thread, even when the caller is already there, and tasks posted in order run in that order.
     */
    private static void onMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public void login(String userName, String password, EMCallBack callBack) {
        // The login outcome comes back through OnMainCallBack. callBack's onSuccess or onError
        // therefore run on the main thread, and progress is not passed on.
        EMClient.getInstance().login(userName, password, new OnMainCallBack(callBack));
    }

    public void enterRoom(String roomId, final EMValueCallBack<EMChatRoom> callBack) {
        // Both results are final parameters captured by the posted task, so callBack receives them
        // on the main thread; callBack must not be null.
        EMClient.getInstance().chatroomManager().joinChatRoom(roomId, new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(final EMChatRoom value) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(value);
                    }
                });
            }

            @Override
            public void onError(final int code, final String error) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onError(code, error);
                    }
                });
            }
        });
    }

    public void leaveChatroom(String roomId) {
        // A null roomId is ignored, so this can be called even when no room was joined.
        if (roomId != null) {
            EMClient.getInstance().chatroomManager().leaveChatRoom(roomId);
        }
    }

    /**
     * Takes the place of the listener added before.
     */
    public void addMessageListener(final EMMessageListener listener) {
        // Removing first means an earlier wrapper stops delivering before the new one starts.
        removeMessageListener();
        // Every callback of the wrapper posts to the main thread and passes the same arguments to
        // listener unchanged.
        messageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(final List<EMMessage> messages) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onMessageReceived(messages);
                    }
                });
            }

            @Override
            public void onCmdMessageReceived(final List<EMMessage> messages) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCmdMessageReceived(messages);
                    }
                });
            }

            @Override
            public void onMessageReadAckReceived(final List<EMMessage> messages) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onMessageReadAckReceived(messages);
                    }
                });
            }

            @Override
            public void onMessageDeliveryAckReceived(final List<EMMessage> messages) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onMessageDeliveryAckReceived(messages);
                    }
                });
            }

            @Override
            public void onMessageChanged(final EMMessage message, final Object change) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onMessageChanged(message, change);
                    }
                });
            }
        };
        // The client holds the wrapper, not the caller's listener, so removal must go through
        // removeMessageListener.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    public void removeMessageListener() {
        // Does nothing when no wrapper is stored. Clearing the field makes a second call a no-op
        // too.
        if (messageListener != null) {
            EMClient.getInstance().chatManager().removeMessageListener(messageListener);
            messageListener = null;
        }
    }

    /**
     * Takes the place of the chat room listener added before.
     */
    public void addChatRoomChangeListener(final EMChatRoomChangeListener listener) {
        // Replaces the earlier room wrapper the same way addMessageListener does.
        removeEMChatRoomChangeListener();
        roomListener = new EMChatRoomChangeListener() {
            @Override
            public void onChatRoomDestroyed(final String roomId, final String roomName) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onChatRoomDestroyed(roomId, roomName);
                    }
                });
            }

            @Override
            public void onMemberJoined(final String roomId, final String participant) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onMemberJoined(roomId, participant);
                    }
                });
            }

            @Override
            public void onMemberExited(final String roomId, final String roomName, final String participant) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onMemberExited(roomId, roomName, participant);
                    }
                });
            }

            @Override
            public void onMemberKicked(final String roomId, final String roomName, final String participant) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onMemberKicked(roomId, roomName, participant);
                    }
                });
            }
        };
        // As with messages, the client holds the wrapper rather than the caller's listener.
        EMClient.getInstance().chatroomManager().addChatRoomChangeListener(roomListener);
    }

    public void addNewChatRoomChangeListener(final NewEMChatRoomChangeListener listener) {
        // This goes through addChatRoomChangeListener, so it replaces any room listener added
        // before and its two calls arrive on the main thread. Member exits and kicks are dropped.
        addChatRoomChangeListener(new EMChatRoomChangeListener() {
            @Override
            public void onChatRoomDestroyed(String roomId, String roomName) {
                listener.ChatRoomDestroyed(roomId, roomName);
            }

            @Override
            public void onMemberJoined(String roomId, String participant) {
                listener.MemberJoined(roomId, participant);
            }

            @Override
            public void onMemberExited(String roomId, String roomName, String participant) {
            }

            @Override
            public void onMemberKicked(String roomId, String roomName, String participant) {
            }
        });
    }

    public void removeEMChatRoomChangeListener() {
        // Does nothing when no room wrapper is stored.
        if (roomListener != null) {
            EMClient.getInstance().chatroomManager().removeChatRoomChangeListener(roomListener);
            roomListener = null;
        }
    }

    /**
     * Sends text from the logged-in user to roomId; type TYPE_CHATROOM is a chat room, any other a user.
     */
    public void sendTextMessage(String text, String roomId, int type, final NewMessageStatusCallback callback) {
        // roomId is the receiver: a chat room id or a user name, depending on type.
        final EMMessage message = EMMessage.createTxtSendMessage(text, roomId);
        // For example, type 2 marks a chat room message, while 1 or any other value marks a
        // one-to-one chat.
        message.setChatType(type == TYPE_CHATROOM ? EMMessage.ChatType.ChatRoom : EMMessage.ChatType.Chat);
        // The status callback is wrapped in OnMainCallBack, so callback's onSuccess (given the
        // message sent) and onError run on the main thread. Progress is ignored.
        message.setMessageStatusCallback(new OnMainCallBack(new EMCallBack() {
            @Override
            public void onSuccess() {
                callback.onSuccess(message);
            }

            @Override
            public void onError(int code, String error) {
                callback.onError(code, error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        }));
        // The callback is set before sending, so an outcome reported at once still finds it.
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * The chat room events the screens show.
     */
    public interface NewEMChatRoomChangeListener {
        /**
         * These method names start with a capital letter, and implementers must use them exactly
         * as written.
         */
        void MemberJoined(String roomId, String participant);

        void ChatRoomDestroyed(String roomId, String roomName);
    }

    /**
     * Hands the service's outcome of an action on to the main thread.
     */
    private static class OnMainCallBack implements EMCallBack {
        /**
         * The caller's callback, reached only through posted tasks.
         */
        private final EMCallBack callBack;

        OnMainCallBack(EMCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onSuccess() {
            onMain(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess();
                }
            });
        }

        @Override
        public void onError(final int code, final String error) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(code, error);
                }
            });
        }

        /**
         * Progress reports are dropped here and never reach the wrapped callback.
         */
        @Override
        public void onProgress(int progress, String status) {
        }
    }

    /**
     * Unlike EMCallBack, onSuccess here receives the sent message.
     */
    public interface NewMessageStatusCallback {
        void onSuccess(EMMessage message);

        void onError(int code, String error);
    }
}
