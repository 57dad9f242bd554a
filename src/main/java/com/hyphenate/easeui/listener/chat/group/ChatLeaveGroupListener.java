/*
 * Single-method callback that receives the outcome of leaving a group.
 */
package com.hyphenate.easeui.listener.chat.group;

/**
 * 退出群组结果回调，code 为 -1 表示成功。
 */
public interface ChatLeaveGroupListener {

    void leaveGroupResult(int code, String msg);
}
