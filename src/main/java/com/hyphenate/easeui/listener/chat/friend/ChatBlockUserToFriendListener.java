/*
 * Single-method callback that receives the outcome of blocking a contact.
 */
package com.hyphenate.easeui.listener.chat.friend;

/**
 * 加入黑名单结果回调，code 为 -1 表示成功。
 */
public interface ChatBlockUserToFriendListener {

    void blockUserToFriendResult(int code, String msg);
}
