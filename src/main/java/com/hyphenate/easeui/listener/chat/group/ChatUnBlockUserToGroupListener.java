/*
 * Single-method callback that receives the outcome of taking a user off a group blacklist.
 */
package com.hyphenate.easeui.listener.chat.group;

/**
 * 移出群组黑名单结果回调，code 为 -1 表示成功。
 */
public interface ChatUnBlockUserToGroupListener {

    void unBlockUserToGroup(int code, String msg);
}
