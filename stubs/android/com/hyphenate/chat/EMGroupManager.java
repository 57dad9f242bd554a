// Stand-in for the Hyphenate chat SDK (not available here): groups of the in-memory chat, as seen by the
// logged-in user. Owner-only calls fail with 603 for others; an unknown group id fails with 600.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class EMGroupManager {

    public enum EMGroupStyle {
        /** Private; only the owner invites. */
        EMGroupStylePrivateOnlyOwnerInvite,
        /** Private; members may invite. */
        EMGroupStylePrivateMemberCanInvite,
        /** Public; joining needs the owner's approval. */
        EMGroupStylePublicJoinNeedApproval,
        /** Public; anyone may join. */
        EMGroupStylePublicOpenJoin
    }

    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());

    private final EMChatServer server;

    EMGroupManager(EMChatServer server) {
        this.server = server;
    }

    /** Everything is in memory already; kept for the login sequence. */
    public void loadAllGroups() {
    }

    public EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason, EMGroupOptions option)
            throws HyphenateException {
        String user = EMClient.getInstance().requireUser();
        int maxUsers = option.maxUsers > 0 ? option.maxUsers : 200;
        EMGroup group = new EMGroup(String.valueOf(NEXT_ID.incrementAndGet()), groupName, user, maxUsers,
                option.style);
        synchronized (server) {
            addMembers(group, allMembers);
            server.groups.put(group.getGroupId(), group);
        }
        return group;
    }

    public void addUsersToGroup(String groupId, String[] newmembers) throws HyphenateException {
        synchronized (server) {
            addMembers(ownedGroup(groupId), newmembers);
        }
    }

    /** A member invites users; in a private group only the owner may, unless members can invite. */
    public void inviteUser(String groupId, String[] beInvitedUsernames, String reason) throws HyphenateException {
        synchronized (server) {
            EMGroup group = joinedGroup(groupId);
            if (group.style == EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite
                    && !group.owner.equals(EMClient.getInstance().requireUser())) {
                throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "only the owner can invite");
            }
            addMembers(group, beInvitedUsernames);
        }
    }

    public void removeUserFromGroup(String groupId, String username) throws HyphenateException {
        synchronized (server) {
            EMGroup group = ownedGroup(groupId);
            if (group.owner.equals(username)) {
                throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "the owner can't be removed");
            }
            group.members.remove(username);
        }
    }

    public void applyJoinToGroup(String groupId, String reason) throws HyphenateException {
        synchronized (server) {
            String user = EMClient.getInstance().requireUser();
            EMGroup group = group(groupId);
            if (group.members.contains(user)) {
                throw new HyphenateException(EMError.GROUP_ALREADY_JOINED, "already joined");
            }
            group.applicants.add(user);
        }
    }

    /** Joins a public open group at once. */
    public void joinGroup(String groupId) throws HyphenateException {
        synchronized (server) {
            String user = EMClient.getInstance().requireUser();
            EMGroup group = group(groupId);
            if (group.style != EMGroupStyle.EMGroupStylePublicOpenJoin) {
                throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "group needs an application");
            }
            addMembers(group, new String[]{user});
        }
    }

    public void acceptApplication(String username, String groupId) throws HyphenateException {
        synchronized (server) {
            EMGroup group = ownedGroup(groupId);
            if (!group.applicants.remove(username)) {
                throw new HyphenateException(EMError.GENERAL_ERROR, "no application from " + username);
            }
            addMembers(group, new String[]{username});
        }
    }

    public void leaveGroup(String groupId) throws HyphenateException {
        synchronized (server) {
            EMGroup group = joinedGroup(groupId);
            String user = EMClient.getInstance().requireUser();
            if (group.owner.equals(user)) {
                throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "the owner can only destroy the group");
            }
            group.members.remove(user);
        }
    }

    public void destroyGroup(String groupId) throws HyphenateException {
        synchronized (server) {
            ownedGroup(groupId);
            server.groups.remove(groupId);
        }
    }

    public void changeGroupName(String groupId, String changedGroupName) throws HyphenateException {
        synchronized (server) {
            ownedGroup(groupId).groupName = changedGroupName;
        }
    }

    /** Only the owner may; no description is kept, as nothing shows it. */
    public void changeGroupDescription(String groupId, String description) throws HyphenateException {
        synchronized (server) {
            ownedGroup(groupId);
        }
    }

    public void blockGroupMessage(String groupId) throws HyphenateException {
        synchronized (server) {
            joinedGroup(groupId).msgBlockedBy.add(EMClient.getInstance().requireUser());
        }
    }

    public void unblockGroupMessage(String groupId) throws HyphenateException {
        synchronized (server) {
            joinedGroup(groupId).msgBlockedBy.remove(EMClient.getInstance().requireUser());
        }
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        String user = EMClient.getInstance().requireUser();
        List<EMGroup> joined = new ArrayList<EMGroup>();
        synchronized (server) {
            for (EMGroup group : server.groups.values()) {
                if (group.members.contains(user)) {
                    joined.add(group);
                }
            }
        }
        return joined;
    }

    /** Answers on the calling thread. */
    public void asyncGetGroupFromServer(String groupId, EMValueCallBack<EMGroup> callback) {
        // Unlike the SDK, whose call returns at once and answers later from its own thread, both
        // the lookup and the callback finish here before this method returns; an unknown id goes
        // to onError with 600, and onSuccess gets the live group object, not a copy.
        EMGroup group;
        try {
            synchronized (server) {
                group = group(groupId);
            }
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getMessage());
            return;
        }
        callback.onSuccess(group);
    }

    public List<String> getBlockedUsers(String groupId) throws HyphenateException {
        synchronized (server) {
            return new ArrayList<String>(ownedGroup(groupId).blockedUsers);
        }
    }

    /** Puts a user on the group's blacklist, which also takes them out of the group. */
    public void blockUser(String groupId, String username) throws HyphenateException {
        synchronized (server) {
            EMGroup group = ownedGroup(groupId);
            if (group.owner.equals(username)) {
                throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "the owner can't be blocked");
            }
            group.members.remove(username);
            group.applicants.remove(username);
            group.blockedUsers.add(username);
        }
    }

    public void unblockUser(String groupId, String username) throws HyphenateException {
        synchronized (server) {
            ownedGroup(groupId).blockedUsers.remove(username);
        }
    }

    private EMGroup group(String groupId) throws HyphenateException {
        EMGroup group = server.groups.get(groupId);
        if (group == null) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "group not found: " + groupId);
        }
        return group;
    }

    private EMGroup joinedGroup(String groupId) throws HyphenateException {
        EMGroup group = group(groupId);
        if (!group.members.contains(EMClient.getInstance().requireUser())) {
            throw new HyphenateException(EMError.GROUP_NOT_JOINED, "not a member");
        }
        return group;
    }

    private EMGroup ownedGroup(String groupId) throws HyphenateException {
        EMGroup group = group(groupId);
        if (!group.owner.equals(EMClient.getInstance().requireUser())) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "only the owner can do this");
        }
        return group;
    }

    /** Adds users who aren't blacklisted; fails with 604 past the group's size. */
    private static void addMembers(EMGroup group, String[] usernames) throws HyphenateException {
        if (usernames == null) {
            return;
        }
        for (String username : usernames) {
            if (group.blockedUsers.contains(username) || group.members.contains(username)) {
                continue;
            }
            if (group.members.size() >= group.maxUsers) {
                throw new HyphenateException(EMError.GROUP_MEMBERS_FULL, "group is full");
            }
            group.members.add(username);
        }
    }
}
