// Stand-in for the Hyphenate IM SDK's chat room manager: rooms are made on first join by id, and
// this device's room listeners hear of other users joining a room its user is in.
package com.hyphenate.chat;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMValueCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatRoomManager {
    private final EMClient client;
    // Used on the worker thread only.
    private final Map<String, EMChatRoom> rooms = new HashMap<>();
    private final List<EMChatRoomChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMChatRoomManager(EMClient client) {
        this.client = client;
    }

    public void joinChatRoom(final String roomId, final EMValueCallBack<EMChatRoom> callBack) {
        client.execute(new Runnable() {
            @Override
            public void run() {
                String user = client.currentUser();
                if (user == null) {
                    callBack.onError(EMClient.ERROR_NOT_LOGGED_IN, "not logged in");
                    return;
                }
                if (roomId == null || roomId.isEmpty()) {
                    callBack.onError(EMClient.ERROR_INVALID_ROOM, "no chat room id");
                    return;
                }
                EMChatRoom room = rooms.get(roomId);
                if (room == null) {
                    room = new EMChatRoom(roomId, user);
                    rooms.put(roomId, room);
                }
                join(room, user);
                callBack.onSuccess(room);
            }
        });
    }

    public void leaveChatRoom(final String roomId) {
        client.execute(new Runnable() {
            @Override
            public void run() {
                EMChatRoom room = rooms.get(roomId);
                if (room != null) {
                    room.members().remove(client.currentUser());
                }
            }
        });
    }

    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        listeners.add(listener);
    }

    public void removeChatRoomChangeListener(EMChatRoomChangeListener listener) {
        listeners.remove(listener);
    }

    EMChatRoom room(String roomId) {
        return rooms.get(roomId);
    }

    /**
     * Adds user to the room; when this device's user is in it and another user comes in, tells
     * the listeners.
     */
    void join(EMChatRoom room, String user) {
        String me = client.currentUser();
        if (room.members().add(user) && !user.equals(me) && room.members().contains(me)) {
            for (EMChatRoomChangeListener listener : listeners) {
                listener.onMemberJoined(room.getId(), user);
            }
        }
    }

    void reset() {
        listeners.clear();
        client.execute(new Runnable() {
            @Override
            public void run() {
                rooms.clear();
            }
        });
    }
}
