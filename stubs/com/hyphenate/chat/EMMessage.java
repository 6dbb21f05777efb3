// Stand-in for the Hyphenate IM SDK's message: a text from a user to a user or a chat room.
// setFrom lets another user's message be sent through the same API.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMMessage {

    /**
     * Only text messages are made here.
     */
    public enum Type {
        TXT
    }

    public enum ChatType {
        /**
         * The SDK also has GroupChat; only Chat and ChatRoom exist here.
         */
        Chat, ChatRoom
    }

    private final EMTextMessageBody body;
    private final String to;
    private String from;
    private ChatType chatType = ChatType.Chat;
    private EMCallBack callBack;

    private EMMessage(EMTextMessageBody body, String from, String to) {
        this.body = body;
        this.from = from;
        this.to = to;
    }

    /**
     * A text message from the logged-in user to a user or a room id.
     */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(new EMTextMessageBody(content), EMClient.getInstance().currentUser(), to);
    }

    public Type getType() {
        return Type.TXT;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setMessageStatusCallback(EMCallBack callBack) {
        this.callBack = callBack;
    }

    void reportSuccess() {
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    void reportError(int code, String error) {
        if (callBack != null) {
            callBack.onError(code, error);
        }
    }
}
