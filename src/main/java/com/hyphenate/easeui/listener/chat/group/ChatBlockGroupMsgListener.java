/*
 * Single-method callback that receives the outcome of muting or unmuting group messages.
 */
package com.hyphenate.easeui.listener.chat.group;

/**
 * 屏蔽或解除屏蔽群消息结果回调，code 为 -1 表示成功。
 */
public interface ChatBlockGroupMsgListener {

    void blockGroupMsgResult(int code, String msg);
}
