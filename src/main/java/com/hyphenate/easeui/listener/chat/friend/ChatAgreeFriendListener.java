/*
 * Single-method callback that receives the outcome of accepting a friend request.
 */
package com.hyphenate.easeui.listener.chat.friend;

/**
 * 同意好友申请结果回调，code 为 -1 表示成功。
 */
public interface ChatAgreeFriendListener {

    void agreeFriendResult(int code, String msg);
}
