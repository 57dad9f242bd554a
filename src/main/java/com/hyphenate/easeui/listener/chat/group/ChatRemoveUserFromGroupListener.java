/*
 * Single-method callback that receives the outcome of removing a group member.
 */
package com.hyphenate.easeui.listener.chat.group;

/**
 * 删除群成员结果回调，code 为 -1 表示成功。
 */
public interface ChatRemoveUserFromGroupListener {

    void removeUserFromGroupResult(int code, String msg);
}
