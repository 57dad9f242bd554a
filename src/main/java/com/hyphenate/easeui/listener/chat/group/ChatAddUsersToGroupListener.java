/*
 * Single-method callback that receives the outcome of inviting members to a group.
 */
package com.hyphenate.easeui.listener.chat.group;

/**
 * 邀请群成员结果回调，code 为 -1 表示成功。
 */
public interface ChatAddUsersToGroupListener {

    void addUsersToGroupResult(int code, String msg);
}
