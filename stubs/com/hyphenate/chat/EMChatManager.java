// Stand-in for the Hyphenate IM SDK's chat manager: sends messages through the in-process service
// and hands those meant for this device's user to its message listeners.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Messages are not kept between runs, so there are no conversations to load.
     */
    public void loadAllConversations() {
    }

    /**
     * A room message makes its sender a member and reaches this device's user when that user is
     * in the room; a one-to-one message reaches this device's user when addressed to it.
     */
    public void sendMessage(final EMMessage message) {
        client.execute(new Runnable() {
            @Override
            public void run() {
                String from = message.getFrom();
                String me = client.currentUser();
                if (from == null) {
                    message.reportError(EMClient.ERROR_NOT_LOGGED_IN, "not logged in");
                    return;
                }
                boolean forMe;
                if (message.getChatType() == EMMessage.ChatType.ChatRoom) {
                    EMChatRoom room = client.chatroomManager().room(message.getTo());
                    if (room == null) {
                        message.reportError(EMClient.ERROR_INVALID_ROOM, "no chat room " + message.getTo());
                        return;
                    }
                    client.chatroomManager().join(room, from);
                    forMe = room.members().contains(me);
                } else {
                    forMe = message.getTo() != null && message.getTo().equals(me);
                }
                if (forMe && !from.equals(me)) {
                    for (EMMessageListener listener : listeners) {
                        listener.onMessageReceived(Collections.singletonList(message));
                    }
                }
                message.reportSuccess();
            }
        });
    }

    void reset() {
        listeners.clear();
    }
}
