package com.hyphenate.easeui.listener.chat.group;

import com.hyphenate.chat.EMGroup;

/**
 * 获取群信息结果回调，成功时 code 为 -1，失败时 group 为 null。
 */
public interface ChatGetGroupListener {

    void getGroupResult(EMGroup group, int code, String msg);
}
