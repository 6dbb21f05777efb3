// Stand-in for the Hyphenate IM SDK's chat room: an id and the user names that joined it.
package com.hyphenate.chat;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class EMChatRoom {
    private static final int MAX_USERS = 2000;
    private final String id;
    private final String owner;
    private final Set<String> members = Collections.synchronizedSet(new LinkedHashSet<String>());

    EMChatRoom(String id, String owner) {
        this.id = id;
        this.owner = owner;
    }

    public String getId() {
        return id;
    }

    /**
     * The name is the id and the description empty here, where the SDK keeps each room's own.
     */
    public String getName() {
        return id;
    }

    public String getDescription() {
        return "";
    }

    public String getOwner() {
        return owner;
    }

    public int getAffiliationsCount() {
        return members.size();
    }

    public int getMaxUsers() {
        return MAX_USERS;
    }

    Set<String> members() {
        return members;
    }
}
