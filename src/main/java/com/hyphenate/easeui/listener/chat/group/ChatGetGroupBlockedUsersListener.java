package com.hyphenate.easeui.listener.chat.group;

import java.util.List;

/**
 * 获取群组黑名单结果回调，成功时 code 为 -1，失败时列表为 null。
 */
public interface ChatGetGroupBlockedUsersListener {

    void getGroupBlockedUsersResult(List<String> usernames, int code, String msg);
}
