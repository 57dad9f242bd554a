/*
 * Single-method callback that receives the outcome of unblocking a contact.
 */
package com.hyphenate.easeui.listener.chat.friend;

/**
 * 移出黑名单结果回调，code 为 -1 表示成功。
 */
public interface ChatUnBlockUserToFriendListener {

    void unBlockUserToFriend(int code, String msg);
}
