// Stand-in for the Hyphenate chat SDK (not available here): the logged-in user's messages and conversations.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final EMChatServer server;
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<EMMessageListener>();

    EMChatManager(EMChatServer server) {
        this.server = server;
    }

    private String user() {
        return EMClient.getInstance().getCurrentUser();
    }

    /**
     * Puts the message in its conversation and sends it; its status callback hears the outcome on the
     * calling thread. Without a logged-in user it fails with 201.
     */
    public void sendMessage(EMMessage message) {
        EMCallBack callback = message.getMessageStatusCallback();
        String user = user();
        if (user != null) {
            message.setFrom(user);
        }
        message.setStatus(EMMessage.Status.INPROGRESS);
        saveMessage(message);
        if (user == null) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(EMError.USER_NOT_LOGIN, "user not login");
            }
            return;
        }
        message.setStatus(EMMessage.Status.SUCCESS);
        if (callback != null) {
            callback.onSuccess();
        }
        server.route(message);
    }

    /** Stores a message locally only, in the conversation it belongs to. */
    public void saveMessage(EMMessage message) {
        getConversation(message.getUserName(), EMChatServer.conversationType(message.getChatType()), true)
                .insertMessage(message);
    }

    public void importMessages(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            saveMessage(message);
        }
    }

    /** Takes back a message the logged-in user sent, from both sides. */
    public void recallMessage(EMMessage message) throws HyphenateException {
        String user = EMClient.getInstance().requireUser();
        if (message.direct() != EMMessage.Direct.SEND || !user.equals(message.getFrom())) {
            throw new HyphenateException(EMError.MESSAGE_INVALID, "only a sent message can be recalled");
        }
        EMConversation conversation = getConversation(message.getUserName());
        if (conversation == null || conversation.find(message.getMsgId()) == null) {
            throw new HyphenateException(EMError.MESSAGE_INVALID, "message not found");
        }
        conversation.removeMessage(message.getMsgId());
        server.recall(message);
    }

    /** The conversation, or null when there is none. */
    public EMConversation getConversation(String id) {
        return server.conversation(user(), id, EMConversation.EMConversationType.Chat, false);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return server.conversation(user(), id, type, false);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        return server.conversation(user(), id, type, createIfNotExists);
    }

    /** The logged-in user's conversations by id (a synchronized map). */
    public Map<String, EMConversation> getAllConversations() {
        return server.conversationsOf(user());
    }

    /** Everything is in memory already; kept for the login sequence. */
    public void loadAllConversations() {
    }

    public void deleteConversation(String username, boolean deleteMessages) {
        server.deleteConversation(user(), username, deleteMessages);
    }

    public void markAllConversationsAsRead() {
        for (EMConversation conversation : conversations()) {
            conversation.markAllMessagesAsRead();
        }
    }

    private List<EMConversation> conversations() {
        Map<String, EMConversation> map = getAllConversations();
        synchronized (map) {
            return new ArrayList<EMConversation>(map.values());
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    void notifyReceived(List<EMMessage> messages) {
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageReceived(messages);
        }
    }

    void notifyRecalled(List<EMMessage> messages) {
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageRecalled(messages);
        }
    }
}
