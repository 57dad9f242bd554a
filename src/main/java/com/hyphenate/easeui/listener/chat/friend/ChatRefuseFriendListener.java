/*
 * Single-method callback that receives the outcome of declining a friend request.
 */
package com.hyphenate.easeui.listener.chat.friend;

/**
 * 拒绝好友申请结果回调，code 为 -1 表示成功。
 */
public interface ChatRefuseFriendListener {

    void refuseFriendResult(int code, String msg);
}
