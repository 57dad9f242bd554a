// Stand-in for the Hyphenate chat SDK (not available here): connection state of the chat client.
package com.hyphenate;

public interface EMConnectionListener {

    void onConnected();

    /** errorCode is an EMError code, e.g. 206 (logged in elsewhere) or 207 (account removed). */
    void onDisconnected(int errorCode);
}
