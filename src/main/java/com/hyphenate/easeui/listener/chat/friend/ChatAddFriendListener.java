/*
 * Single-method callback that receives the outcome of sending a friend request.
 */
package com.hyphenate.easeui.listener.chat.friend;

/**
 * 添加好友申请结果回调，code 为 -1 表示成功。
 */
public interface ChatAddFriendListener {

    void addFriendResult(int code, String msg);
}
