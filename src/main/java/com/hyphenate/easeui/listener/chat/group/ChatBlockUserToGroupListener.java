/*
 * Single-method callback that receives the outcome of blacklisting a group member.
 */
package com.hyphenate.easeui.listener.chat.group;

/**
 * 加入群组黑名单结果回调，code 为 -1 表示成功。
 */
public interface ChatBlockUserToGroupListener {

    void blockUserToGroupResult(int code, String msg);
}
