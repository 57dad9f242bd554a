/*
 * Single-method callback that receives the outcome of removing a friend.
 */
package com.hyphenate.easeui.listener.chat.friend;

/**
 * 删除好友结果回调，code 为 -1 表示成功。
 */
public interface ChatDeleteFriendListener {

    void deleteFriendResult(int code, String msg);
}
