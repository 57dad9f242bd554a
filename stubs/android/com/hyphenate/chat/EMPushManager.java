// Stand-in for the Hyphenate chat SDK (not available here): offline push switch of the in-memory chat.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

public class EMPushManager {

    private boolean offlinePushEnabled;

    public void enableOfflinePush() throws HyphenateException {
        offlinePushEnabled = true;
    }
}
