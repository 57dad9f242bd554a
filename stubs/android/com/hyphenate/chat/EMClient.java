// Stand-in for the Hyphenate chat SDK (not available here): the client of this process's in-memory chat.
// One user is logged in at a time; accounts live in EMChatServer. A first login of an id the server has
// never seen opens that account with the given password (the shop server hands out the chat ids);
// later logins must give the same password.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatServer server = EMChatServer.getInstance();
    private final EMChatManager chatManager = new EMChatManager(server);
    private final EMGroupManager groupManager = new EMGroupManager(server);
    private final EMContactManager contactManager = new EMContactManager(server);
    private final EMPushManager pushManager = new EMPushManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private volatile String currentUser;
    private boolean debugMode;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /** The logged-in user's id, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public void createAccount(String username, String password) throws HyphenateException {
        if (TextUtils.isEmpty(username)) {
            throw new HyphenateException(EMError.INVALID_USER_NAME, "username is empty");
        }
        if (TextUtils.isEmpty(password)) {
            throw new HyphenateException(EMError.INVALID_PASSWORD, "password is empty");
        }
        synchronized (server) {
            if (server.accounts.containsKey(username)) {
                throw new HyphenateException(EMError.USER_ALREADY_EXIST, "user already exist");
            }
            server.accounts.put(username, password);
        }
    }

    /** Reports through the callback, on the calling thread, then tells the connection listeners. */
    public void login(String username, String password, EMCallBack callback) {
        int error = 0;
        synchronized (server) {
            if (TextUtils.isEmpty(username)) {
                error = EMError.INVALID_USER_NAME;
            } else if (TextUtils.isEmpty(password)) {
                error = EMError.INVALID_PASSWORD;
            } else if (currentUser != null && !currentUser.equals(username)) {
                error = EMError.USER_ALREADY_LOGIN;
            } else if (server.accounts.containsKey(username) && !server.accounts.get(username).equals(password)) {
                error = EMError.USER_AUTHENTICATION_FAILED;
            } else {
                if (!server.accounts.containsKey(username)) {
                    server.accounts.put(username, password);
                }
                currentUser = username;
            }
        }
        if (error != 0) {
            callback.onError(error, "login failed");
            return;
        }
        callback.onSuccess();
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Returns 0, the no-error code. */
    public int logout(boolean unbindToken) {
        currentUser = null;
        return 0;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** The server ended the session: the user is logged out and the listeners get the code. */
    void disconnect(int errorCode) {
        currentUser = null;
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(errorCode);
        }
    }

    /** The logged-in user, or an error for calls that need one. */
    String requireUser() throws HyphenateException {
        String user = currentUser;
        if (user == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "user not login");
        }
        return user;
    }
}
