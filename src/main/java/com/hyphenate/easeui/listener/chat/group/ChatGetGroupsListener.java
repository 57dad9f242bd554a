package com.hyphenate.easeui.listener.chat.group;

import com.hyphenate.chat.EMGroup;

import java.util.List;

/**
 * 获取群组列表结果回调，成功时 code 为 -1，失败时列表为 null。
 */
public interface ChatGetGroupsListener {

    void getGroupsResult(List<EMGroup> groups, int code, String msg);
}
