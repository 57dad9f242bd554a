/*
 * Single-method callback that receives the outcome of renaming a group.
 */
package com.hyphenate.easeui.listener.chat.group;

/**
 * 修改群名称结果回调，code 为 -1 表示成功。
 */
public interface ChatChangeGroupNameListener {

    void changeGroupNameResult(int code, String msg);
}
