/*
 * Single-method callback that receives the outcome of approving a group join request.
 */
package com.hyphenate.easeui.listener.chat.group;

/**
 * 同意加群申请结果回调，code 为 -1 表示成功。
 */
public interface ChatAgreeJoinGroupListener {

    void agreeJoinGroupResult(int code, String msg);
}
