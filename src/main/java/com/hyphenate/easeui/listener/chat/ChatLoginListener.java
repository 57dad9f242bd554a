/*
 * Single-method callback, so a lambda can receive the login outcome.
 */
package com.hyphenate.easeui.listener.chat;

/**
 * 登录结果回调，code 为 -1 表示成功，否则为错误码。
 */
public interface ChatLoginListener {

    void loginResult(int code, String msg);
}
