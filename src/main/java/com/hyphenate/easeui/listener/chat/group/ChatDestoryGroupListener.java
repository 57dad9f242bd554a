/*
 * Single-method callback that receives the outcome of dissolving a group.
 */
package com.hyphenate.easeui.listener.chat.group;

/**
 * 解散群组结果回调，code 为 -1 表示成功。
 */
public interface ChatDestoryGroupListener {

    void destoryGroupResult(int code, String msg);
}
