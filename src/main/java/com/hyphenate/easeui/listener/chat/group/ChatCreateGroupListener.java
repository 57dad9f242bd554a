package com.hyphenate.easeui.listener.chat.group;

import com.hyphenate.chat.EMGroup;

/**
 * 创建群组结果回调，成功时 code 为 -1，失败时 group 为 null。
 */
public interface ChatCreateGroupListener {

    void createGroupResult(int code, String msg, EMGroup group);
}
