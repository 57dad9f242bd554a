/*
 * Single-method callback that receives the outcome of joining, or applying to join, a group.
 */
package com.hyphenate.easeui.listener.chat.group;

/**
 * 加入群组或申请加群结果回调，code 为 -1 表示成功。
 */
public interface ChatJoinGroupListener {

    void joinGroupResult(int code, String msg);
}
