// Stand-in for the Hyphenate chat SDK (not available here): a group of the in-memory chat.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EMGroup {

    private final String groupId;
    String groupName;
    final String owner;
    final int maxUsers;
    final EMGroupManager.EMGroupStyle style;
    final Set<String> members = new LinkedHashSet<String>();
    final Set<String> applicants = new LinkedHashSet<String>();
    final Set<String> blockedUsers = new LinkedHashSet<String>();
    /** Members who don't take this group's messages. */
    final Set<String> msgBlockedBy = new LinkedHashSet<String>();

    EMGroup(String groupId, String groupName, String owner, int maxUsers,
            EMGroupManager.EMGroupStyle style) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.owner = owner;
        this.maxUsers = maxUsers;
        this.style = style;
        members.add(owner);
    }

    public String getGroupId() {
        return groupId;
    }

    /** The members, owner first. */
    public List<String> getMembers() {
        synchronized (EMChatServer.getInstance()) {
            return new ArrayList<String>(members);
        }
    }

    @Override
    public String toString() {
        return groupName;
    }
}
