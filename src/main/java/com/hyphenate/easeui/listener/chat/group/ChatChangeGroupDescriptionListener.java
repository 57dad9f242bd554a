/*
 * Single-method callback that receives the outcome of editing a group's description.
 */
package com.hyphenate.easeui.listener.chat.group;

/**
 * 修改群描述结果回调，code 为 -1 表示成功。
 */
public interface ChatChangeGroupDescriptionListener {

    void changeGroupDescriptionResult(int code, String msg);
}
