/*
 * Wraps the chat SDK client in one Activity-bound singleton. It registers users, logs them in and
 * out, manages friends, friend blacklists and groups, and reads or clears local conversations.
 * Each server-side operation first checks its text arguments on the caller's thread; if one is
 * empty it shows a short toast and returns. Otherwise it runs the blocking SDK call on a new
 * Thread, or passes an SDK callback. Every outcome goes back through the stored Activity's
 * runOnUiThread to a nullable listener as a code and a message. The conversation helpers near the
 * end run synchronously on the calling thread against the SDK's local conversation store.
 */
package com.hyphenate.easeui;

import android.app.Activity;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.listener.chat.ChatLoginListener;
import com.hyphenate.easeui.listener.chat.ChatLogoutListener;
import com.hyphenate.easeui.listener.chat.ChatRegisterListener;
import com.hyphenate.easeui.listener.chat.friend.ChatAddFriendListener;
import com.hyphenate.easeui.listener.chat.friend.ChatAgreeFriendListener;
import com.hyphenate.easeui.listener.chat.friend.ChatBlockUserToFriendListener;
import com.hyphenate.easeui.listener.chat.friend.ChatDeleteFriendListener;
import com.hyphenate.easeui.listener.chat.friend.ChatGetFriendBlockedUsersListener;
import com.hyphenate.easeui.listener.chat.friend.ChatGetFriendsListener;
import com.hyphenate.easeui.listener.chat.friend.ChatRefuseFriendListener;
import com.hyphenate.easeui.listener.chat.friend.ChatUnBlockUserToFriendListener;
import com.hyphenate.easeui.listener.chat.group.ChatAddUsersToGroupListener;
import com.hyphenate.easeui.listener.chat.group.ChatAgreeJoinGroupListener;
import com.hyphenate.easeui.listener.chat.group.ChatBlockGroupMsgListener;
import com.hyphenate.easeui.listener.chat.group.ChatBlockUserToGroupListener;
import com.hyphenate.easeui.listener.chat.group.ChatChangeGroupDescriptionListener;
import com.hyphenate.easeui.listener.chat.group.ChatChangeGroupNameListener;
import com.hyphenate.easeui.listener.chat.group.ChatCreateGroupListener;
import com.hyphenate.easeui.listener.chat.group.ChatDestoryGroupListener;
import com.hyphenate.easeui.listener.chat.group.ChatGetGroupBlockedUsersListener;
import com.hyphenate.easeui.listener.chat.group.ChatGetGroupListener;
import com.hyphenate.easeui.listener.chat.group.ChatGetGroupsListener;
import com.hyphenate.easeui.listener.chat.group.ChatJoinGroupListener;
import com.hyphenate.easeui.listener.chat.group.ChatLeaveGroupListener;
import com.hyphenate.easeui.listener.chat.group.ChatRemoveUserFromGroupListener;
import com.hyphenate.easeui.listener.chat.group.ChatUnBlockUserToGroupListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Every asynchronous method here reports to its listener in the same way. On success the code is
 * -1 and the text is fixed; on failure the code is the SDK error code and the text comes from
 * getErrorMsg. Since -1 is not a case in getErrorMsg's table, callers can use the code alone to
 * tell success from failure. Methods that return data pass null data on failure. When an argument
 * check returns early, no listener call happens at all, so a caller waiting on its listener must
 * also handle that case.
 */
public final class EaseChatUtils {

    // 外部调用Activity
    private Activity mActivity;
    // 单例对象
    private static EaseChatUtils instance = null;

    /**
     * Private, so getInstance is the only way to obtain the helper. If the very first getInstance
     * call passes null, the instance is still built with a null Activity, and it stays null until
     * a later call supplies one.
     */
    private EaseChatUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * Synchronized so two threads making the first call cannot build two instances. Every call
     * with a non-null Activity replaces the stored one, so a finished Activity is not kept once a
     * later caller passes its own. All toasts and runOnUiThread posts go through the most recently
     * passed Activity.
     */
    public static synchronized EaseChatUtils getInstance(Activity activity) {
        if (instance == null) {
            instance = new EaseChatUtils(activity);
        } else if (activity != null) {
            // A null argument on a later call keeps the previous Activity instead of clearing it.
            // So getInstance(null) can be used to fetch the helper once a real Activity has been
            // stored.
            instance.mActivity = activity;
        }
        return instance;
    }

    /**
     * Skips null or empty text, so an empty string from getErrorMsg would never produce a blank
     * toast. showToast is only called from the argument checks, which run on the caller's thread
     * before any worker starts. Those public methods therefore need to be called from a thread
     * with a Looper, normally the main thread, for Toast to work.
     */
    private void showToast(CharSequence msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 注册
     *
     * @param username             用户名
     * @param password             密码
     * @param chatRegisterListener 注册结果监听器
     */
    public void registerChat(String username, String password, final ChatRegisterListener chatRegisterListener) {
        // Both checks run before a thread is created, so invalid input costs no thread and
        // produces a toast instead of a listener call. The username is checked first; with both
        // fields empty, only the username message is shown.
        if (TextUtils.isEmpty(username)) {
            showToast("用户名不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("密码不能为空");
            return;
        }
        // createAccount is a blocking call, so it runs on a fresh background thread. A new Thread
        // is started for every call and none is pooled or cancelled. Two quick calls can therefore
        // deliver their results in either order.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // 1.call method in SDK;
                    EMClient.getInstance().createAccount(username, password);
                    // 注册成功
                    Log.i("注册环信-->", "注册成功");
                    // The listener is invoked through runOnUiThread so it can touch views
                    // directly. The null check sits inside the posted Runnable, so with a null
                    // listener the registration still happens and only the result is dropped.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (chatRegisterListener != null) {
                                chatRegisterListener.registerResult(-1, "注册成功");
                            }
                        }
                    });
                } catch (final HyphenateException e) {
                    // Only HyphenateException is caught. The error code is copied into a final
                    // local because the anonymous Runnable below can only capture effectively
                    // final values. For example, a code of 203 is logged and then reaches the
                    // listener as 203, paired with the text of the table's 203 entry.
                    e.printStackTrace();
                    // 生产环境识别错误码
                    final int errCode = e.getErrorCode();
                    Log.i("注册环信-->", getErrorMsg(errCode));
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (chatRegisterListener != null) {
                                chatRegisterListener.registerResult(errCode, getErrorMsg(errCode));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 登录
     *
     * @param username 用户名
     * @param password 密码
     * @param listener 结果监听器
     */
    public void loginChat(String username, String password, final ChatLoginListener listener) {
        // Unlike registerChat, empty credentials make loginChat return silently, with neither a
        // toast nor a listener call.
        if (TextUtils.isEmpty(username)) {
            return;
        }
        if (TextUtils.isEmpty(password)) {
            return;
        }
        // Uses the SDK's callback form of login, so no Thread is created here. The result reaches
        // the listener only from inside the EMCallBack methods below.
        EMClient.getInstance().login(username, password, new EMCallBack() {

            // Groups and conversations are loaded into memory before the listener hears of
            // success. Code run from loginResult(-1, ...) can therefore already use the local
            // helpers such as getAllEMConversation and getUnreadMsgCount.
            @Override
            public void onSuccess() {
                // 加载所有群组和会话到内存
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                // 登录成功
                Log.i("登录环信-->", "登录成功");
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.loginResult(-1, "登录成功");
                        }
                    }
                });
            }

            // Progress is only logged. The listener has no progress method, so nothing reaches the
            // UI until onSuccess or onError.
            @Override
            public void onProgress(int progress, String status) {
                Log.i("登录环信-->", "登录中");
            }

            // The SDK's own message argument is ignored; the listener gets this class's text for
            // the code instead. For a code missing from getErrorMsg's table, that text is an empty
            // string.
            @Override
            public void onError(final int code, String message) {
                Log.i("登录环信-->", getErrorMsg(code));
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.loginResult(code, getErrorMsg(code));
                        }
                    }
                });
            }
        });
    }

    /**
     * 退出
     *
     * @param stopPush 是否停止消息推送
     * @param listener 结果监听器
     */
    public void logoutChat(boolean stopPush, final ChatLogoutListener listener) {
        // logout takes no argument check and needs no thread of its own. stopPush is passed
        // straight to the SDK, and the result follows the same -1 or error-code convention as
        // loginChat.
        EMClient.getInstance().logout(stopPush, new EMCallBack() {

            @Override
            public void onSuccess() {
                Log.i("退出环信-->", "退出成功");
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.logoutResult(-1, "退出成功");
                        }
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.i("退出环信-->", "退出中");
            }

            @Override
            public void onError(final int code, String message) {
                Log.i("退出环信-->", getErrorMsg(code));
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.logoutResult(code, getErrorMsg(code));
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取好友列表
     *
     * @param listener 获取好友列表监听器
     */
    public void getFriends(final ChatGetFriendsListener listener) {
        // Reads the contact list from the server on a background thread and hands it to the
        // listener as the SDK returned it. On failure the list argument is null, so listeners
        // should check the code before reading the list.
        new Thread(new Runnable() {
            public void run() {
                try {
                    List<String> usernames = EMClient.getInstance().contactManager().getAllContactsFromServer();
                    // 成功
                    Log.i("获取好友列表-->", "获取好友列表成功");
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.getFriendsResult(usernames, -1, "获取好友列表成功");
                            }
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    // 生产环境识别错误码
                    final int errCode = e.getErrorCode();
                    Log.i("获取好友列表-->", getErrorMsg(errCode));
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.getFriendsResult(null, errCode, getErrorMsg(errCode));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 添加好友
     *
     * @param username            用户名
     * @param reason              申请原因
     * @param addFriendListener   结果监听器
     */
    public void addFriend(final String username, final String reason, final ChatAddFriendListener addFriendListener) {
        // Only the username is checked. reason may be null or empty and is passed to addContact
        // unchanged. The success text tells the user that the other side still has to verify the
        // request.
        if (TextUtils.isEmpty(username)) {
            showToast("用户名不能为空");
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    // 1.call method in SDK;
                    EMClient.getInstance().contactManager().addContact(username, reason);
                    // 申请成功
                    Log.i("添加好友申请-->", "添加好友申请成功");
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (addFriendListener != null) {
                                addFriendListener.addFriendResult(-1, "添加好友申请成功，等待对方验证...");
                            }
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    // 生产环境识别错误码
                    final int errCode = e.getErrorCode();
                    // This failure log uses a fixed string rather than getErrorMsg(errCode), so
                    // the mapped text appears only in the listener call below. deleteFriend,
                    // agreeFriend and refuseFriend log their failures the same way.
                    Log.i("添加好友申请-->", "添加好友申请失败");
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (addFriendListener != null) {
                                addFriendListener.addFriendResult(errCode, getErrorMsg(errCode));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 删除好友
     *
     * @param username               用户名
     * @param deleteFriendListener   结果监听器
     */
    public void deleteFriend(final String username, final ChatDeleteFriendListener deleteFriendListener) {
        // Same flow as addFriend: one emptiness check, then deleteContact on a new thread. Success
        // reports -1 with a fixed message; failure reports the SDK code with its mapped text.
        if (TextUtils.isEmpty(username)) {
            showToast("用户名不能为空");
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    // 1.call method in SDK;
                    EMClient.getInstance().contactManager().deleteContact(username);
                    // 删除成功
                    Log.i("删除好友-->", "删除好友成功");
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (deleteFriendListener != null) {
                                deleteFriendListener.deleteFriendResult(-1, "删除好友成功");
                            }
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    // 生产环境识别错误码
                    final int errCode = e.getErrorCode();
                    Log.i("删除好友-->", "删除好友失败");
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (deleteFriendListener != null) {
                                deleteFriendListener.deleteFriendResult(errCode, getErrorMsg(errCode));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 同意好友申请
     *
     * @param username             用户名
     * @param agreeFriendListener  结果监听器
     */
    public void agreeFriend(final String username, final ChatAgreeFriendListener agreeFriendListener) {
        // The username passed here is the requester whose invitation is accepted through
        // acceptInvitation. The listener is reached only after the blocking call returns or
        // throws.
        if (TextUtils.isEmpty(username)) {
            showToast("用户名不能为空");
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    // 1.call method in SDK;
                    EMClient.getInstance().contactManager().acceptInvitation(username);
                    // 添加成功
                    Log.i("同意好友申请-->", "同意好友申请成功");
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (agreeFriendListener != null) {
                                agreeFriendListener.agreeFriendResult(-1, "同意好友申请成功");
                            }
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    // 生产环境识别错误码
                    final int errCode = e.getErrorCode();
                    Log.i("同意好友申请-->", "同意好友申请失败");
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (agreeFriendListener != null) {
                                agreeFriendListener.agreeFriendResult(errCode, getErrorMsg(errCode));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 拒绝好友申请
     *
     * @param username              用户名
     * @param refuseFriendListener  结果监听器
     */
    public void refuseFriend(final String username, final ChatRefuseFriendListener refuseFriendListener) {
        // Declines the pending invitation from username with declineInvitation. Its success text
        // reports the request as refused rather than the contact as removed.
        if (TextUtils.isEmpty(username)) {
            showToast("用户名不能为空");
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    // 1.call method in SDK;
                    EMClient.getInstance().contactManager().declineInvitation(username);
                    // 拒绝成功
                    Log.i("拒绝好友申请-->", "拒绝好友申请成功");
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (refuseFriendListener != null) {
                                refuseFriendListener.refuseFriendResult(-1, "已拒绝该好友申请");
                            }
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    // 生产环境识别错误码
                    final int errCode = e.getErrorCode();
                    Log.i("拒绝好友申请-->", "拒绝好友申请失败");
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (refuseFriendListener != null) {
                                refuseFriendListener.refuseFriendResult(errCode, getErrorMsg(errCode));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 获取黑名单
     *
     * @param friendBlockedUsersListener 结果监听器
     */
    public void getFriendBlockedUsersFromServer(final ChatGetFriendBlockedUsersListener friendBlockedUsersListener) {
        // Fetches the friend blacklist from the server, not from a local copy, so it needs a
        // background thread. Listeners get the username list with -1 on success, or null with the
        // error code on failure.
        new Thread(new Runnable() {
            public void run() {
                try {
                    List<String> usernames = EMClient.getInstance().contactManager().getBlackListFromServer();
                    // 获取成功
                    Log.i("从服务器获取黑名单列表-->", "从服务器获取黑名单列表成功");
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (friendBlockedUsersListener != null) {
                                friendBlockedUsersListener.getFriendBlockedUsersResult(usernames, -1, "获取黑名单用户列表成功");
                            }
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    // 生产环境识别错误码
                    final int errCode = e.getErrorCode();
                    Log.i("从服务器获取黑名单列表-->", getErrorMsg(errCode));
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (friendBlockedUsersListener != null) {
                                friendBlockedUsersListener.getFriendBlockedUsersResult(null, errCode, getErrorMsg(errCode));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 将好友拉入黑名单
     *
     * @param username 用户名
     * @param both 是否双向拉黑
     * @param blockUserToFriendListener 结果监听器
     */
    public void blockUserToFriend(final String username, final boolean both, final ChatBlockUserToFriendListener blockUserToFriendListener) {
        // The both flag goes unchanged to addUserToBlackList. The result reports -1 either way,
        // whichever direction of blocking was asked for.
        if (TextUtils.isEmpty(username)) {
            showToast("用户名不能为空");
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    // 1.call method in SDK;
                    EMClient.getInstance().contactManager().addUserToBlackList(username, both);
                    // 加入成功
                    Log.i("将好友拉入黑名单-->", "将好友拉入黑名单成功");
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (blockUserToFriendListener != null) {
                                blockUserToFriendListener.blockUserToFriendResult(-1, "成功加入黑名单");
                            }
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    // 生产环境识别错误码
                    final int errCode = e.getErrorCode();
                    Log.i("将好友拉入黑名单-->", getErrorMsg(errCode));
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (blockUserToFriendListener != null) {
                                blockUserToFriendListener.blockUserToFriendResult(errCode, getErrorMsg(errCode));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 将好友移出黑名单
     *
     * @param username 用户名
     * @param unBlockUserToFriendListener 结果监听器
     */
    public void unBlockUserToFriend(final String username, final ChatUnBlockUserToFriendListener unBlockUserToFriendListener) {
        // The listener method here is called unBlockUserToFriend, the same name as this method,
        // but it is invoked with the usual code and message pair.
        if (TextUtils.isEmpty(username)) {
            showToast("用户名不能为空");
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    // 1.call method in SDK;
                    EMClient.getInstance().contactManager().removeUserFromBlackList(username);
                    // 移除成功
                    Log.i("将好友移除黑名单-->", "将好友移除黑名单成功");
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (unBlockUserToFriendListener != null) {
                                unBlockUserToFriendListener.unBlockUserToFriend(-1, "成功移除黑名单");
                            }
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    // 生产环境识别错误码
                    final int errCode = e.getErrorCode();
                    Log.i("将好友移除黑名单-->", getErrorMsg(errCode));
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (unBlockUserToFriendListener != null) {
                                unBlockUserToFriendListener.unBlockUserToFriend(errCode, getErrorMsg(errCode));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 创建群组
     *
     * @param groupName 群组名称
     * @param desc 群组描述
     * @param allMembers 群组初始成员
     * @param reason 邀请成员加入的理由
     * @param maxUsers 群组成员最大数
     * @param style 群组类型
     * @param createGroupListener 结果监听器
     */
    public void createGroup(final String groupName, final String desc, final String[] allMembers, final String reason,
                            final int maxUsers, final EMGroupManager.EMGroupStyle style,
                            final ChatCreateGroupListener createGroupListener) {
        // Only groupName is checked. desc, allMembers, reason, maxUsers and style are passed to
        // the SDK as given, so range checks on maxUsers or a null style are left to the SDK.
        if (TextUtils.isEmpty(groupName)) {
            showToast("群组名不能为空");
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                // 使用EMGroupOptions来创建群组
                EMGroupOptions option = new EMGroupOptions();
                // 群的最大用户数为maxUsers
                option.maxUsers = maxUsers;
                // The options object is built inside the worker thread for each call, so
                // concurrent createGroup calls never share or overwrite each other's settings.
                option.style = style;
                try {
                    // 同步方法，需要开发者自行运行在子线程中
                    final EMGroup group = EMClient.getInstance().groupManager().createGroup(groupName,
                            desc, allMembers, reason, option);
                    Log.i("创建群组-->", "创建群组成功");
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (createGroupListener != null) {
                                // The created EMGroup goes to the listener on success. On failure
                                // the third argument is null, so listeners must check the code
                                // before using it.
                                createGroupListener.createGroupResult(-1, "创建群组成功", group);
                            }
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    // 生产环境识别错误码
                    final int errCode = e.getErrorCode();
                    Log.i("创建群组-->", getErrorMsg(errCode));
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (createGroupListener != null) {
                                createGroupListener.createGroupResult(errCode, getErrorMsg(errCode), null);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 创建公开群，可申请加入, 此种群的成员上限为500。
     *
     * @param groupName 群组名称
     * @param desc 群组描述
     * @param createGroupListener 结果监听器
     */
    public void createPublicJoinNeedApprovalGroup(final String groupName, final String desc,
                                                  final ChatCreateGroupListener createGroupListener) {
        if (TextUtils.isEmpty(groupName)) {
            showToast("群组名不能为空");
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                // Fixed-setting variant of createGroup: an empty member array and an empty reason
                // mean no one is invited at creation. maxUsers is hard-wired to 500 and the style
                // to join-needs-approval, whatever the caller wants.
                String[] members = {};
                // 使用EMGroupOptions来创建群组
                EMGroupOptions option = new EMGroupOptions();
                // 群的最大用户数为500
                option.maxUsers = 500;
                // 用户加入该群需群主或群管理员同意
                option.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval;
                try {
                    // 同步方法，需要开发者自行运行在子线程中
                    final EMGroup group = EMClient.getInstance().groupManager().createGroup(groupName,
                            desc, members, "", option);
                    Log.i("创建群组-->", "创建群组成功");
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (createGroupListener != null) {
                                createGroupListener.createGroupResult(-1, "创建群组成功", group);
                            }
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    // 生产环境识别错误码
                    final int errCode = e.getErrorCode();
                    Log.i("创建群组-->", getErrorMsg(errCode));
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (createGroupListener != null) {
                                createGroupListener.createGroupResult(errCode, getErrorMsg(errCode), null);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 群主邀请人加入群组
     *
     * @param groupId 群组id
     * @param newMembers 用户名list
     * @param addUsersListener 结果监听器
     */
    public void addUsersByManager(final String groupId, final String[] newMembers, final ChatAddUsersToGroupListener addUsersListener) {
        // Both checks run before the thread starts. A null or zero-length newMembers array is
        // rejected with a toast, but single null or empty entries inside the array are not
        // checked.
        if (TextUtils.isEmpty(groupId)) {
            showToast("群组id不能为空");
            return;
        }
        if (newMembers == null || newMembers.length == 0) {
            showToast("没有邀请任何成员");
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    // 需要开发者自行运行在子线程中
                    EMClient.getInstance().groupManager().addUsersToGroup(groupId, newMembers);
                    Log.i("群主邀请人-->", "群主邀请人成功");
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (addUsersListener != null) {
                                addUsersListener.addUsersToGroupResult(-1, "发送邀请成功");
                            }
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    // 生产环境识别错误码
                    final int errCode = e.getErrorCode();
                    Log.i("群主邀请人-->", getErrorMsg(errCode));
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (addUsersListener != null) {
                                addUsersListener.addUsersToGroupResult(errCode, getErrorMsg(errCode));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 群成员邀请人加入群组
     *
     * @param groupId 群组id
     * @param newMembers 用户名list
     * @param addUsersListener 结果监听器
     */
    public void addUsersByMember(final String groupId, final String[] newMembers,
                                 final ChatAddUsersToGroupListener addUsersListener) {
        if (TextUtils.isEmpty(groupId)) {
            showToast("群组id不能为空");
            return;
        }
        if (newMembers == null || newMembers.length == 0) {
            showToast("没有邀请任何成员");
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    // 需要开发者自行运行在子线程中
                    EMClient.getInstance().groupManager().inviteUser(groupId, newMembers, null);
                    Log.i("群成员邀请人-->", "群成员邀请人成功");
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (addUsersListener != null) {
                                addUsersListener.addUsersToGroupResult(-1, "发送邀请成功");
                            }
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    // 生产环境识别错误码
                    final int errCode = e.getErrorCode();
                    Log.i("群成员邀请人-->", getErrorMsg(errCode));
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (addUsersListener != null) {
                                addUsersListener.addUsersToGroupResult(errCode, getErrorMsg(errCode));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 删除群成员
     *
     * @param groupId 群组id
     * @param username 用户名
     * @param removeUserFromGroupListener 结果监听器
     */
    public void removeUserFromGroup(final String groupId, final String username,
                                    final ChatRemoveUserFromGroupListener removeUserFromGroupListener) {
        // groupId is checked before username. With both empty, only the group-id toast appears.
        if (TextUtils.isEmpty(groupId)) {
            showToast("群组id不能为空");
            return;
        }
        if (TextUtils.isEmpty(username)) {
            showToast("用户名不能为空");
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMClient.getInstance().groupManager().removeUserFromGroup(groupId, username);
                    Log.i("删除群成员-->", "删除群成员成功");
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (removeUserFromGroupListener != null) {
                                removeUserFromGroupListener.removeUserFromGroupResult(-1, "删除群成员成功");
                            }
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    // 生产环境识别错误码
                    final int errCode = e.getErrorCode();
                    Log.i("删除群成员-->", getErrorMsg(errCode));
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (removeUserFromGroupListener != null) {
                                removeUserFromGroupListener.removeUserFromGroupResult(errCode, getErrorMsg(errCode));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 申请加入群
     *
     * @param groupId 群组id
     * @param isMembersOnly 群是否只允许群成员方式加入群
     * @param reason 申请加入群的理由
     * @param joinGroupListener 结果监听器
     */
    public void joinGroup(final String groupId, final boolean isMembersOnly, final String reason,
                          final ChatJoinGroupListener joinGroupListener) {
        if (TextUtils.isEmpty(groupId)) {
            showToast("群组id不能为空");
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    // isMembersOnly picks the SDK call. true sends an application that carries
                    // reason, while false joins directly and reason is unused. Both branches
                    // report the same success text, which asks the user to wait for the owner's
                    // confirmation.
                    if (isMembersOnly) {
                        // 如果群只允许群成员加入，需要申请加入
                        EMClient.getInstance().groupManager().applyJoinToGroup(groupId, reason);
                    } else {
                        // 如果群允许任何人加入，直接加入即可
                        EMClient.getInstance().groupManager().joinGroup(groupId);
                    }
                    Log.i("发送加群申请-->", "发送加群申请成功");
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (joinGroupListener != null) {
                                joinGroupListener.joinGroupResult(-1, "发送加群申请成功，请等待群主确认...");
                            }
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    // 生产环境识别错误码
                    final int errCode = e.getErrorCode();
                    Log.i("发送加群申请-->", getErrorMsg(errCode));
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (joinGroupListener != null) {
                                joinGroupListener.joinGroupResult(errCode, getErrorMsg(errCode));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 同意加群申请
     *
     * @param username 用户名
     * @param groupId 群组id
     * @param agreeJoinGroupListener 结果监听器
     */
    public void agreeJoinGroup(final String username, final String groupId,
                               final ChatAgreeJoinGroupListener agreeJoinGroupListener) {
        // The checks test groupId first even though username is the first parameter.
        // acceptApplication takes username before groupId, matching this method's parameter order.
        if (TextUtils.isEmpty(groupId)) {
            showToast("群组id不能为空");
            return;
        }
        if (TextUtils.isEmpty(username)) {
            showToast("用户名不能为空");
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMClient.getInstance().groupManager().acceptApplication(username, groupId);
                    Log.i("同意加群申请-->", "同意加群申请成功");
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (agreeJoinGroupListener != null) {
                                agreeJoinGroupListener.agreeJoinGroupResult(-1, "已同意加群申请");
                            }
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    // 生产环境识别错误码
                    final int errCode = e.getErrorCode();
                    Log.i("同意加群申请-->", getErrorMsg(errCode));
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (agreeJoinGroupListener != null) {
                                agreeJoinGroupListener.agreeJoinGroupResult(errCode, getErrorMsg(errCode));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 退出群
     *
     * @param groupId 群组id
     * @param leaveGroupListener 结果监听器
     */
    public void leaveGroup(final String groupId, final ChatLeaveGroupListener leaveGroupListener) {
        // After the argument check, leaveGroup runs on a new thread. Success reports -1 and
        // failure reports the SDK code, both through runOnUiThread.
        if (TextUtils.isEmpty(groupId)) {
            showToast("群组id不能为空");
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMClient.getInstance().groupManager().leaveGroup(groupId);
                    Log.i("退出群组-->", "退出群组成功");
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (leaveGroupListener != null) {
                                leaveGroupListener.leaveGroupResult(-1, "退出群组成功");
                            }
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    // 生产环境识别错误码
                    final int errCode = e.getErrorCode();
                    Log.i("退出群组-->", getErrorMsg(errCode));
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (leaveGroupListener != null) {
                                leaveGroupListener.leaveGroupResult(errCode, getErrorMsg(errCode));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 解散群
     *
     * @param groupId 群组id
     * @param destoryGroupListener 结果监听器
     */
    public void destoryGroup(final String groupId, final ChatDestoryGroupListener destoryGroupListener) {
        // destroyGroup is called with the group id alone; any permission check is left to the
        // server, whose refusal arrives as an error code.
        if (TextUtils.isEmpty(groupId)) {
            showToast("群组id不能为空");
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMClient.getInstance().groupManager().destroyGroup(groupId);
                    Log.i("解散群组-->", "解散群组成功");
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (destoryGroupListener != null) {
                                destoryGroupListener.destoryGroupResult(-1, "解散群组成功");
                            }
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    // 生产环境识别错误码
                    final int errCode = e.getErrorCode();
                    Log.i("解散群组-->", getErrorMsg(errCode));
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (destoryGroupListener != null) {
                                destoryGroupListener.destoryGroupResult(errCode, getErrorMsg(errCode));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 修改群名称
     *
     * @param groupId 群组id
     * @param newName 群组新名称
     * @param changeGroupNameListener 结果监听器
     */
    public void changeGroupName(final String groupId, final String newName,
                                final ChatChangeGroupNameListener changeGroupNameListener) {
        // Both the id and the new name must be non-empty. A blank name is stopped here with a
        // toast and never reaches changeGroupName.
        if (TextUtils.isEmpty(groupId)) {
            showToast("群组id不能为空");
            return;
        }
        if (TextUtils.isEmpty(newName)) {
            showToast("群组名不能为空");
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMClient.getInstance().groupManager().changeGroupName(groupId, newName);
                    Log.i("修改群名称-->", "修改群名称成功");
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (changeGroupNameListener != null) {
                                changeGroupNameListener.changeGroupNameResult(-1, "修改群名称成功");
                            }
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    // 生产环境识别错误码
                    final int errCode = e.getErrorCode();
                    Log.i("修改群名称-->", getErrorMsg(errCode));
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (changeGroupNameListener != null) {
                                changeGroupNameListener.changeGroupNameResult(errCode, getErrorMsg(errCode));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 修改群描述
     *
     * @param groupId 群组id
     * @param newDescription 群组新描述
     * @param changeGroupDescriptionListener 结果监听器
     */
    public void changeGroupDescription(final String groupId, final String newDescription,
                                final ChatChangeGroupDescriptionListener changeGroupDescriptionListener) {
        // A non-empty description is required, so this method cannot be used to clear a group's
        // description. An empty value is stopped with a toast before any thread starts.
        if (TextUtils.isEmpty(groupId)) {
            showToast("群组id不能为空");
            return;
        }
        if (TextUtils.isEmpty(newDescription)) {
            showToast("群组描述不能为空");
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMClient.getInstance().groupManager().changeGroupDescription(groupId, newDescription);
                    Log.i("修改群描述-->", "修改群描述成功");
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (changeGroupDescriptionListener != null) {
                                changeGroupDescriptionListener.changeGroupDescriptionResult(-1, "修改群描述成功");
                            }
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    // 生产环境识别错误码
                    final int errCode = e.getErrorCode();
                    Log.i("修改群描述-->", getErrorMsg(errCode));
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (changeGroupDescriptionListener != null) {
                                changeGroupDescriptionListener.changeGroupDescriptionResult(errCode, getErrorMsg(errCode));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 屏蔽群消息
     *
     * @param groupId 群组id
     * @param isBlock 是否屏蔽，false为解除屏蔽
     * @param blockGroupMsgListener 结果监听器
     */
    public void blockGroupMsg(final String groupId, final boolean isBlock,
                            final ChatBlockGroupMsgListener blockGroupMsgListener) {
        // One method covers both directions: isBlock chooses between blockGroupMessage and
        // unblockGroupMessage. The same flag later picks which success text the listener receives,
        // while failures from either call share one path.
        if (TextUtils.isEmpty(groupId)) {
            showToast("群组id不能为空");
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    if (isBlock) {
                        EMClient.getInstance().groupManager().blockGroupMessage(groupId);
                    } else {
                        EMClient.getInstance().groupManager().unblockGroupMessage(groupId);
                    }
                    Log.i("屏蔽群消息-->", "屏蔽群消息成功-->"+isBlock);
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (blockGroupMsgListener != null) {
                                if (isBlock) {
                                    blockGroupMsgListener.blockGroupMsgResult(-1, "屏蔽群消息成功");
                                } else {
                                    blockGroupMsgListener.blockGroupMsgResult(-1, "解除屏蔽群消息成功");
                                }
                            }
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    // 生产环境识别错误码
                    final int errCode = e.getErrorCode();
                    Log.i("屏蔽群消息-->", getErrorMsg(errCode));
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (blockGroupMsgListener != null) {
                                blockGroupMsgListener.blockGroupMsgResult(errCode, getErrorMsg(errCode));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 获取群列表
     *
     * @param groupsListener 结果监听器
     */
    public void getGroups(final ChatGetGroupsListener groupsListener) {
        // Asks the server for the groups the user has joined. On success the list goes to the
        // listener with -1; on failure the listener gets null and the code.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // 需要开发者自行运行在子线程中
                    final List<EMGroup> groups = EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                    // 获取群组列表成功
                    Log.i("获取群组列表-->", "获取群组列表成功");
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (groupsListener != null) {
                                groupsListener.getGroupsResult(groups, -1, "获取群组列表成功");
                            }
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    // 生产环境识别错误码
                    final int errCode = e.getErrorCode();
                    Log.i("获取群组列表-->", getErrorMsg(errCode));
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (groupsListener != null) {
                                groupsListener.getGroupsResult(null, errCode, getErrorMsg(errCode));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 获取群信息
     *
     * @param groupId 群id
     * @param getGroupListener 结果监听器
     */
    public void getGroup(final String groupId, final ChatGetGroupListener getGroupListener) {
        if (TextUtils.isEmpty(groupId)) {
            showToast("群组id不能为空");
            return;
        }
        // Uses the SDK's callback form, so no Thread is created here. Both outcomes are forwarded
        // to the UI thread from the EMValueCallBack methods.
        EMClient.getInstance().groupManager().asyncGetGroupFromServer(groupId, new EMValueCallBack<EMGroup>() {

            @Override
            public void onSuccess(final EMGroup group) {
                // 获取群信息成功
                Log.i("获取群信息-->", "获取群信息成功");
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getGroupListener != null) {
                            getGroupListener.getGroupResult(group, -1, "获取群信息成功");
                        }
                    }
                });
            }

            @Override
            public void onError(final int code, String error) {
                // As in loginChat, the SDK's error text is dropped in favour of getErrorMsg(code).
                // The listener gets a null group with the code.
                Log.i("获取群信息-->", getErrorMsg(code));
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getGroupListener != null) {
                            getGroupListener.getGroupResult(null, code, getErrorMsg(code));

                        }
                    }
                });
            }

        });
    }

    /**
     * 获取群黑名单列表
     *
     * @param groupId 群id
     * @param getGroupBlockedUsersListener 结果监听器
     */
    public void getGroupBlockedUsers(final String groupId, final ChatGetGroupBlockedUsersListener getGroupBlockedUsersListener) {
        if (TextUtils.isEmpty(groupId)) {
            showToast("群组id不能为空");
            return;
        }
        // Reads the group's blacklist on a background thread. Listeners get the username list with
        // -1, or null with the error code.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // 需要开发者自行运行在子线程中
                    final List<String> blockedUsers = EMClient.getInstance().groupManager().getBlockedUsers(groupId);
                    // 获取群黑名单用户列表成功
                    Log.i("获取群组的黑名单用户列表-->", "获取群组的黑名单用户列表成功");
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getGroupBlockedUsersListener != null) {
                                getGroupBlockedUsersListener.getGroupBlockedUsersResult(blockedUsers, -1, "获取群组的黑名单用户列表成功");
                            }
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    // 生产环境识别错误码
                    final int errCode = e.getErrorCode();
                    Log.i("获取群组的黑名单用户列表-->", getErrorMsg(errCode));
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getGroupBlockedUsersListener != null) {
                                getGroupBlockedUsersListener.getGroupBlockedUsersResult(null, errCode, getErrorMsg(errCode));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 将群成员拉入群组黑名单
     *
     * @param groupId 群组id
     * @param username 用户名
     * @param blockUserToGroupListener 结果监听器
     */
    public void blockUserToGroup(final String groupId, final String username,
                                 final ChatBlockUserToGroupListener blockUserToGroupListener) {
        // Both the group id and the username must be non-empty. Success is reported as the user
        // joining the group blacklist.
        if (TextUtils.isEmpty(groupId)) {
            showToast("群组id不能为空");
            return;
        }
        if (TextUtils.isEmpty(username)) {
            showToast("用户名不能为空");
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    // 需要开发者自行运行在子线程中
                    EMClient.getInstance().groupManager().blockUser(groupId, username);
                    Log.i("将群成员拉入群组的黑名单-->", "将群成员拉入群组的黑名单成功");
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (blockUserToGroupListener != null) {
                                blockUserToGroupListener.blockUserToGroupResult(-1, "成功加入群组黑名单");
                            }
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    // 生产环境识别错误码
                    final int errCode = e.getErrorCode();
                    Log.i("将群成员拉入群组的黑名单-->", getErrorMsg(errCode));
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (blockUserToGroupListener != null) {
                                blockUserToGroupListener.blockUserToGroupResult(errCode, getErrorMsg(errCode));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 将群成员移出群组的黑名单
     *
     * @param groupId 群组id
     * @param username 用户名
     * @param unBlockUserToGroupListener 结果监听器
     */
    public void unBlockUserToGroup(final String groupId, final String username,
                                   final ChatUnBlockUserToGroupListener unBlockUserToGroupListener) {
        // Mirror of blockUserToGroup using unblockUser. The listener method is named
        // unBlockUserToGroup but takes the usual code and message.
        if (TextUtils.isEmpty(groupId)) {
            showToast("群组id不能为空");
            return;
        }
        if (TextUtils.isEmpty(username)) {
            showToast("用户名不能为空");
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    // 需要开发者自行运行在子线程中
                    EMClient.getInstance().groupManager().unblockUser(groupId, username);
                    Log.i("将用户移除出群黑名单-->", "将用户移除出群黑名单成功");
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (unBlockUserToGroupListener != null) {
                                unBlockUserToGroupListener.unBlockUserToGroup(-1, "成功移除群组黑名单");
                            }
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    // 生产环境识别错误码
                    final int errCode = e.getErrorCode();
                    Log.i("将用户移除出群黑名单-->", getErrorMsg(errCode));
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (unBlockUserToGroupListener != null) {
                                unBlockUserToGroupListener.unBlockUserToGroup(errCode, getErrorMsg(errCode));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 获取会话未读消息数目
     * @param username  用户名
     * @return int 未读消息数目
     */
    public int getUnreadMsgCount(String username) {
        // Runs synchronously on the caller's thread against the local conversation store. It
        // returns 0 when no conversation exists for username, so a user never chatted with and a
        // fully read chat give the same result.
        int count = 0;
        EMConversation emConversation = EMClient.getInstance().chatManager().getConversation(username);
        if (emConversation != null) {
            count = emConversation.getUnreadMsgCount();
        }
        return count;
    }

    /**
     * 标记和该用户的所有消息为已读状态
     * @param username  用户
     */
    public void readMsg(String username) {
        // Does nothing when there is no conversation for username, so calling it for an unknown
        // user is harmless and gives no feedback.
        EMConversation emConversation = EMClient.getInstance().chatManager().getConversation(username);
        if (emConversation != null) {
            emConversation.markAllMessagesAsRead();
        }
    }

    /**
     * 标记会话的该消息为已读状态
     * @param username  用户
     * @param msgId     该消息ID
     */
    public void readMsg(String username, String msgId) {
        // Marks only the message with msgId inside that user's conversation. A missing
        // conversation makes it a no-op.
        EMConversation emConversation = EMClient.getInstance().chatManager().getConversation(username);
        if (emConversation != null) {
            emConversation.markMessageAsRead(msgId);
        }
    }

    /**
     * 标记所有会话的所有消息为已读状态
     */
    public void readAllMsg() {
        // Acts on every conversation at once, without looking any of them up by username.
        EMClient.getInstance().chatManager().markAllConversationsAsRead();
    }

    /**
     * 获取会话里的消息数目
     * @param username  该会话用户的用户名
     * @return 消息数目，会话不存在时为0
     */
    public int getMsgCount(String username) {
        // Takes the conversation's own full count from getAllMsgCount. getMsgSize, by contrast,
        // counts only the list getAllMessages returns, so the two can differ when not every
        // message has been loaded.
        int count = 0;
        EMConversation emConversation = EMClient.getInstance().chatManager().getConversation(username);
        if (emConversation != null) {
            count = emConversation.getAllMsgCount();
        }
        return count;
    }

    /**
     * 获取会话已加载的消息数目
     * @param username  该会话用户的用户名
     * @return 消息数目，会话不存在时为0
     */
    public int getMsgSize(String username) {
        // Counts the list from getAllMessages, which the Javadoc calls the loaded messages, and
        // returns 0 for a missing conversation.
        int count = 0;
        EMConversation emConversation = EMClient.getInstance().chatManager().getConversation(username);
        if (emConversation != null) {
            count = emConversation.getAllMessages().size();
        }
        return count;
    }

    /**
     * 获取会话列表，按最后一条消息的时间倒序排列
     * @param username 最后一条消息的用户名为此值的会话不包含在内
     * @return 会话列表
     */
    public List<EMConversation> getAllEMConversation(String username) {
        // Each kept conversation is paired with its last message time, so the sort compares plain
        // longs instead of reading the last message again for each comparison.
        List<Pair<Long, EMConversation>> sortList = new ArrayList<>();
        Map<String, EMConversation> map = EMClient.getInstance().chatManager().getAllConversations();
        // Locks the SDK's map while iterating over it, so other code that locks the same map
        // cannot change it partway through the loop.
        synchronized (map) {
            for (EMConversation conversation : map.values()) {
                // Conversations with no messages are skipped, so getLastMessage is only called on
                // conversations that have one. Conversations whose last message's username equals
                // the argument are also left out; a null argument keeps all conversations whose
                // last message has a non-null username.
                if (conversation.getAllMessages().size() != 0 && !TextUtils.equals(conversation.getLastMessage().getUserName(), username)) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        // If sorting throws, the exception is printed and the list is returned in the map's
        // iteration order instead of by time.
        try {
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unwraps the pairs in their sorted order, so the returned list holds only conversations,
        // newest last message first.
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    /**
     * 根据最后一条消息的时间倒序排序
     *
     * @param conversationList 以最后一条消息时间和会话组成的列表
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        // Sorts in descending time order: a later pair returns 1 when the second time is greater.
        // For times 100, 300 and 200, the list becomes 300, 200, 100. Equal times compare as 0,
        // and because Collections.sort is stable, such pairs keep their earlier relative order.
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {
                // Compares with longValue so two boxed Long objects are tested by value and not by
                // reference.
                if (con1.first.longValue() == con2.first.longValue()) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }


    /**
     * 获取和该用户的所有聊天记录
     * @param username  用户名
     * @return 聊天记录列表，会话不存在时为null
     */
    public List<EMMessage> getAllChatRecord(String username) {
        // Returns null, not an empty list, when no conversation exists. Callers have to check for
        // null before iterating.
        EMConversation emConversation = EMClient.getInstance().chatManager().getConversation(username);
        List<EMMessage> allMessages = null;
        if (emConversation != null) {
            allMessages = emConversation.getAllMessages();
        }
        return allMessages;
    }

    /**
     * 清除和该用户的所有聊天记录
     * @param username 用户名
     */
    public void clearAllChatRecord(String username) {
        // Clears the messages of an existing conversation and does nothing when there is none.
        EMConversation emConversation = EMClient.getInstance().chatManager().getConversation(username);
        if (emConversation != null) {
            emConversation.clearAllMessages();
        }
    }

    /**
     * 清除和该用户的该聊天记录
     * @param username  用户名
     * @param message   聊天记录信息
     */
    public void clearChatRecord(String username, EMMessage message) {
        // The message's id is read only when a conversation exists, so message must be non-null in
        // that case; without a conversation the call does nothing.
        EMConversation emConversation = EMClient.getInstance().chatManager().getConversation(username);
        if (emConversation != null) {
            emConversation.removeMessage(message.getMsgId());
        }
    }

    /**
     * 删除会话和消息
     * @param  username 该会话用户的用户名
     * @param  deleteMessages 是否删除会话的消息或只删除会话保留消息
     */
    public void deleteUserMsg(String username, boolean deleteMessages) {
        // Goes straight to the SDK with no conversation lookup. deleteMessages decides whether
        // stored messages are removed along with the conversation.
        EMClient.getInstance().chatManager().deleteConversation(username, deleteMessages);
    }

    /**
     * 导入消息保存到DB
     * @param messages 要插入的消息列表
     */
    public void saveMsgToDB(List<EMMessage> messages) {
        // Passes the list straight to importMessages with no check for null or empty.
        EMClient.getInstance().chatManager().importMessages(messages);
    }

    /**
     * 获取异常错误码描述
     * @param code  错误码
     * @return String 未知错误码时为空字符串
     */
    public String getErrorMsg(int code) {
        // Shared by every failure path in this class to turn an SDK code into display text. Codes
        // are grouped by hundreds: general errors, then user and login, server, file, message,
        // group and chat-room errors. For example, 604 maps to the group-full message, while 210,
        // 501 and -1 have no case and yield an empty string.
        String msg = "";
        switch (code) {
            case 0:
                msg = "无错误";
                break;
            case 1:
                msg = "一般错误";
                break;
            case 2:
                msg = "网络异常";
                break;
            case 100:
                msg = "appkey不正确";
                break;
            case 101:
                msg = "用户名不正确";
                break;
            case 102:
                msg = "密码不正确";
                break;
            case 103:
                msg = "url不正确";
                break;
            case 200:
                msg = "用户已登录";
                break;
            case 201:
                msg = "用户未登录";
                break;
            case 202:
                msg = "用户名或密码错误";
                break;
            case 203:
                msg = "用户已经存在";
                break;
            case 204:
                msg = "不存在此用户";
                break;
            case 205:
                msg = "用户名不合法";
                break;
            case 206:
                msg = "账户在另外一台设备登录";
                break;
            case 207:
                msg = "账户被删除";
                break;
            case 208:
                msg = "注册失败";
                break;
            case 209:
                msg = "更新用户信息失败";
                break;
            case 211:
                msg = "绑定设备token失败";
                break;
            case 212:
                msg = "解绑设备token失败";
                break;
            case 300:
                msg = "无法访问到服务器";
                break;
            case 301:
                msg = "等待服务器响应超时";
                break;
            case 302:
                msg = "服务器繁忙";
                break;
            case 303:
                msg = "未知的server异常";
                break;
            case 400:
                msg = "文件不存在";
                break;
            case 401:
                msg = "文件不合法";
                break;
            case 402:
                msg = "文件上传失败";
                break;
            case 403:
                msg = "文件下载失败";
                break;
            case 500:
                msg = "消息不合法";
                break;
            case 502:
                msg = "消息发送过快，触发限流";
                break;
            case 503:
                msg = "消息加解密错误";
                break;
            case 600:
                msg = "群id不正确";
                break;
            case 601:
                msg = "已经加入的群组";
                break;
            case 602:
                msg = "尚未加入此群组";
                break;
            case 603:
                msg = "群组权限不够";
                break;
            case 604:
                msg = "群成员已满";
                break;
            case 605:
                msg = "群组不存在";
                break;
            case 700:
                msg = "聊天室id不正确";
                break;
            case 701:
                msg = "已经在此聊天室里";
                break;
            case 702:
                msg = "尚未加入此聊天室";
                break;
            case 703:
                msg = "聊天室权限不够";
                break;
            case 704:
                msg = "聊天室成员已满";
                break;
            case 705:
                msg = "聊天室不存在";
                break;
            // Unknown codes fall through here, leaving msg as the empty string it started with.
            default:
        }
        return msg;
    }

}
