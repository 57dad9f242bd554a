/*
 * Single-method callback, so a lambda can receive the logout outcome.
 */
package com.hyphenate.easeui.listener.chat;

/**
 * 退出结果回调，code 为 -1 表示成功，否则为错误码。
 */
public interface ChatLogoutListener {

    void logoutResult(int code, String msg);
}
