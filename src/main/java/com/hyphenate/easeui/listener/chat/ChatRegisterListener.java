/*
 * Single-method callback, so a lambda can receive the registration outcome.
 */
package com.hyphenate.easeui.listener.chat;

/**
 * 注册结果回调，code 为 -1 表示成功，否则为错误码。
 */
public interface ChatRegisterListener {

    void registerResult(int code, String msg);
}
