package com.hyphenate.easeui.listener.chat.friend;

import java.util.List;

/**
 * 获取好友列表结果回调，成功时 code 为 -1，失败时列表为 null。
 */
public interface ChatGetFriendsListener {

    void getFriendsResult(List<String> usernames, int code, String msg);
}
