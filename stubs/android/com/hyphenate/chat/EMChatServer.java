// Stand-in for the Hyphenate chat server (not available here): the in-memory server of this process's chat.
// It keeps the accounts, every user's conversations, contacts and groups, and routes each sent message
// into its recipients' conversations. Tests and tools use its public methods as the other side would:
// a user on another device sending a text, or a forced logout (206 or 207).
package com.hyphenate.chat;

import com.hyphenate.EMError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMChatServer {

    private static final EMChatServer INSTANCE = new EMChatServer();

    final Map<String, String> accounts = new HashMap<String, String>();
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
    /** Messages of conversations deleted with deleteMessages false, found again when the conversation reopens. */
    private final Map<String, Map<String, List<EMMessage>>> keptMessages = new HashMap<String, Map<String, List<EMMessage>>>();
    final Map<String, Set<String>> contacts = new HashMap<String, Set<String>>();
    /** recipient to the users who asked to become their contact. */
    final Map<String, Set<String>> invitations = new HashMap<String, Set<String>>();
    final Map<String, Set<String>> blackLists = new HashMap<String, Set<String>>();
    final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();

    public static EMChatServer getInstance() {
        return INSTANCE;
    }

    /** A user (logged in elsewhere) sends a text to a user; it reaches the recipient like any message. */
    public EMMessage sendTextMessage(String from, String to, String content) {
        return sendTextMessage(from, to, content, Collections.<String, String>emptyMap());
    }

    /** The same with the attributes the sender's app sets on it (e.g. its profile). */
    public EMMessage sendTextMessage(String from, String to, String content, Map<String, String> attributes) {
        EMMessage message = new EMMessage(EMMessage.Type.TXT, EMMessage.Direct.SEND);
        message.setFrom(from);
        message.addBody(new EMTextMessageBody(content));
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            message.setAttribute(attribute.getKey(), attribute.getValue());
        }
        message.setStatus(EMMessage.Status.SUCCESS);
        message.setTo(to);
        conversation(from, to, EMConversation.EMConversationType.Chat, true).insertMessage(message);
        route(message);
        return message;
    }

    /**
     * Ends the logged-in user's session as the server does when the account logs in on another device
     * (206) or is removed (207, the account is deleted too); the connection listeners get the code.
     */
    public void forceLogout(int errorCode) {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        if (errorCode == EMError.USER_REMOVED) {
            synchronized (this) {
                accounts.remove(user);
            }
        }
        EMClient.getInstance().disconnect(errorCode);
    }

    synchronized Map<String, EMConversation> conversationsOf(String user) {
        String key = user == null ? "" : user;
        Map<String, EMConversation> map = conversations.get(key);
        if (map == null) {
            map = Collections.synchronizedMap(new LinkedHashMap<String, EMConversation>());
            conversations.put(key, map);
        }
        return map;
    }

    synchronized EMConversation conversation(String user, String id, EMConversation.EMConversationType type,
                                             boolean createIfNotExists) {
        Map<String, EMConversation> map = conversationsOf(user);
        EMConversation conversation = map.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id, type);
            Map<String, List<EMMessage>> kept = keptMessages.get(user == null ? "" : user);
            if (kept != null && kept.containsKey(id)) {
                conversation.addAll(kept.remove(id));
            }
            map.put(id, conversation);
        }
        return conversation;
    }

    synchronized void deleteConversation(String user, String id, boolean deleteMessages) {
        EMConversation conversation = conversationsOf(user).remove(id);
        if (conversation != null && !deleteMessages) {
            String key = user == null ? "" : user;
            Map<String, List<EMMessage>> kept = keptMessages.get(key);
            if (kept == null) {
                kept = new HashMap<String, List<EMMessage>>();
                keptMessages.put(key, kept);
            }
            kept.put(id, conversation.getAllMessages());
        }
    }

    /** Delivers a sent message to its recipient, or to every group member but the sender. */
    void route(EMMessage sent) {
        List<String> recipients = new ArrayList<String>();
        synchronized (this) {
            if (sent.getChatType() == EMMessage.ChatType.Chat) {
                Set<String> blocked = blackLists.get(sent.getTo());
                if (blocked == null || !blocked.contains(sent.getFrom())) {
                    recipients.add(sent.getTo());
                }
            } else if (sent.getChatType() == EMMessage.ChatType.GroupChat) {
                EMGroup group = groups.get(sent.getTo());
                if (group != null) {
                    for (String member : group.getMembers()) {
                        if (!member.equals(sent.getFrom()) && !group.msgBlockedBy.contains(member)) {
                            recipients.add(member);
                        }
                    }
                }
            }
        }
        for (String recipient : recipients) {
            EMMessage received = sent.receivedCopy();
            conversation(recipient, received.getUserName(), conversationType(received.getChatType()), true)
                    .insertMessage(received);
            if (recipient.equals(EMClient.getInstance().getCurrentUser())) {
                EMClient.getInstance().chatManager().notifyReceived(Collections.singletonList(received));
            }
        }
    }

    /** Takes a sent message out of its recipients' conversations. */
    void recall(EMMessage sent) {
        List<String> recipients = new ArrayList<String>();
        synchronized (this) {
            if (sent.getChatType() == EMMessage.ChatType.GroupChat) {
                EMGroup group = groups.get(sent.getTo());
                if (group != null) {
                    recipients.addAll(group.getMembers());
                }
            } else {
                recipients.add(sent.getTo());
            }
        }
        for (String recipient : recipients) {
            if (recipient.equals(sent.getFrom())) {
                continue;
            }
            String id = sent.getChatType() == EMMessage.ChatType.Chat ? sent.getFrom() : sent.getTo();
            EMConversation conversation = conversation(recipient, id, conversationType(sent.getChatType()), false);
            if (conversation == null) {
                continue;
            }
            EMMessage received = conversation.find(sent.getMsgId());
            if (received != null) {
                conversation.removeMessage(sent.getMsgId());
                if (recipient.equals(EMClient.getInstance().getCurrentUser())) {
                    EMClient.getInstance().chatManager().notifyRecalled(Collections.singletonList(received));
                }
            }
        }
    }

    static EMConversation.EMConversationType conversationType(EMMessage.ChatType chatType) {
        switch (chatType) {
            case GroupChat:
                return EMConversation.EMConversationType.GroupChat;
            case ChatRoom:
                return EMConversation.EMConversationType.ChatRoom;
            default:
                return EMConversation.EMConversationType.Chat;
        }
    }

    static Set<String> setOf(Map<String, Set<String>> map, String user) {
        Set<String> set = map.get(user);
        if (set == null) {
            set = new LinkedHashSet<String>();
            map.put(user, set);
        }
        return set;
    }
}
