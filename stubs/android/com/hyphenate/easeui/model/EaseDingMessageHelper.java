// Stand-in for the EaseUI kit (not available here): read acknowledgements of group "ding" messages, by message id.
package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EaseDingMessageHelper {

    private static final EaseDingMessageHelper INSTANCE = new EaseDingMessageHelper();

    private final Map<String, List<String>> acks = new HashMap<String, List<String>>();

    public static EaseDingMessageHelper get() {
        return INSTANCE;
    }

    /** Forgets the acknowledgements kept for the message. */
    public synchronized void delete(EMMessage message) {
        acks.remove(message.getMsgId());
    }
}
