// Stand-in for the Hyphenate chat SDK (not available here): the messages with one user or group, oldest first.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private final String conversationId;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation(String conversationId, EMConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    public String conversationId() {
        return conversationId;
    }

    public EMConversationType getType() {
        return type;
    }

    /** A copy of the messages, oldest first. */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.setUnread(false);
        }
    }

    public synchronized void markMessageAsRead(String msgId) {
        EMMessage message = find(msgId);
        if (message != null) {
            message.setUnread(false);
        }
    }

    /**
     * Takes the message only out of this in-memory list, while the SDK's conversation also deletes
     * it from its local database; an id that no message here has makes find give null, so the
     * remove changes nothing.
     */
    public synchronized void removeMessage(String msgId) {
        messages.remove(find(msgId));
    }

    public synchronized void clearAllMessages() {
        messages.clear();
    }

    synchronized EMMessage find(String msgId) {
        for (EMMessage message : messages) {
            if (message.getMsgId().equals(msgId)) {
                return message;
            }
        }
        return null;
    }

    /** Keeps the list in time order; a message already held (same id) is not added twice. */
    synchronized void insertMessage(EMMessage message) {
        if (find(message.getMsgId()) != null) {
            return;
        }
        int index = messages.size();
        while (index > 0 && messages.get(index - 1).getMsgTime() > message.getMsgTime()) {
            index--;
        }
        messages.add(index, message);
    }

    synchronized void addAll(List<EMMessage> list) {
        for (EMMessage message : list) {
            insertMessage(message);
        }
    }
}
