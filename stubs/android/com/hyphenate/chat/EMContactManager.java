// Stand-in for the Hyphenate chat SDK (not available here): the logged-in user's contacts and blacklist.
// A contact request waits until its recipient accepts or declines it.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {

    private final EMChatServer server;

    EMContactManager(EMChatServer server) {
        this.server = server;
    }

    public List<String> getAllContactsFromServer() throws HyphenateException {
        String user = EMClient.getInstance().requireUser();
        synchronized (server) {
            return new ArrayList<String>(EMChatServer.setOf(server.contacts, user));
        }
    }

    public void addContact(String toAddUsername, String reason) throws HyphenateException {
        String user = EMClient.getInstance().requireUser();
        if (user.equals(toAddUsername)) {
            throw new HyphenateException(EMError.INVALID_USER_NAME, "can't add yourself");
        }
        synchronized (server) {
            if (!EMChatServer.setOf(server.contacts, user).contains(toAddUsername)) {
                EMChatServer.setOf(server.invitations, toAddUsername).add(user);
            }
        }
    }

    public void deleteContact(String username) throws HyphenateException {
        String user = EMClient.getInstance().requireUser();
        synchronized (server) {
            EMChatServer.setOf(server.contacts, user).remove(username);
            EMChatServer.setOf(server.contacts, username).remove(user);
        }
    }

    /** Accepts username's request: both become contacts. */
    public void acceptInvitation(String username) throws HyphenateException {
        String user = EMClient.getInstance().requireUser();
        synchronized (server) {
            if (!EMChatServer.setOf(server.invitations, user).remove(username)) {
                throw new HyphenateException(EMError.GENERAL_ERROR, "no request from " + username);
            }
            EMChatServer.setOf(server.contacts, user).add(username);
            EMChatServer.setOf(server.contacts, username).add(user);
        }
    }

    public void declineInvitation(String username) throws HyphenateException {
        String user = EMClient.getInstance().requireUser();
        synchronized (server) {
            if (!EMChatServer.setOf(server.invitations, user).remove(username)) {
                throw new HyphenateException(EMError.GENERAL_ERROR, "no request from " + username);
            }
        }
    }

    public List<String> getBlackListFromServer() throws HyphenateException {
        String user = EMClient.getInstance().requireUser();
        synchronized (server) {
            return new ArrayList<String>(EMChatServer.setOf(server.blackLists, user));
        }
    }

    /** Messages from a blacklisted user no longer reach the logged-in user; both also blocks the other way. */
    public void addUserToBlackList(String username, boolean both) throws HyphenateException {
        String user = EMClient.getInstance().requireUser();
        synchronized (server) {
            EMChatServer.setOf(server.blackLists, user).add(username);
            if (both) {
                EMChatServer.setOf(server.blackLists, username).add(user);
            }
        }
    }

    public void removeUserFromBlackList(String username) throws HyphenateException {
        String user = EMClient.getInstance().requireUser();
        synchronized (server) {
            EMChatServer.setOf(server.blackLists, user).remove(username);
        }
    }
}
