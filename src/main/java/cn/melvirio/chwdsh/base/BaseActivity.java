/*
 * Base activity that ties each subclass screen to the chat client's session and to local
 * broadcasts. onCreate registers a receiver for the new-message action and a connection listener,
 * then tries a chat login, and onDestroy undoes both registrations. A successful chat login stores
 * a flag, sets the push alias, starts MyChatService and posts UserState(1), while logoutChat posts
 * UserState(2) and then exits or finishes. Disconnect codes 206 and 207 clear stored user data and
 * end the session, through a dialog when the app is in the foreground. It also offers a login
 * round trip on request code 998 and a verification-code countdown.
 */
package cn.melvirio.chwdsh.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melvirio.aframework.activity.AfActivity;
import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.ConfirmHintDialogListener;
import cn.melvirio.aframework.manager.AtyManager;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.aframework.view.ILoginView;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.bean.UserInfo;
import cn.melvirio.chwdsh.chat.MyChatService;
import cn.melvirio.chwdsh.jpush.JPushUtils;
import cn.melvirio.chwdsh.model.UserState;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.net.APIUtils;
import cn.melvirio.chwdsh.share.ShareSdkUtils;
import cn.melvirio.chwdsh.ui.LoginActivity;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseChatUtils;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.listener.chat.ChatLoginListener;
import com.hyphenate.easeui.listener.chat.ChatLogoutListener;
import com.hyphenate.util.EasyUtils;

import java.util.Timer;
import java.util.TimerTask;

import zm.bus.event.BusProvider;

/**
 * Subclasses pick the presenter type. Because this class implements both the login-view callbacks
 * and the connection callbacks, each screen can react to login results and to chat disconnects.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AfActivity<P>
		implements ILoginView, EMConnectionListener {

	@Override
	public void bindButterKnife() {
		ButterKnife.bind(this);
	}

	@Override
	public void unBindButterKnife() {
		ButterKnife.unbind(this);
	}

	/**
	 * onCreate creates these only when they are null, so a subclass that assigns any of them
	 * before calling super.onCreate keeps its own instance; onDestroy unregisters the receiver.
	 */
	protected LocalBroadcastManager broadcastManager;
	protected IntentFilter intentFilter;
	protected MyActivityReceiver receiver;
	/**
	 * Broadcasts with this action go to onReceivedMessage; any other action delivered to the
	 * receiver goes to onReceivedBroadcast.
	 */
	public static final String ACTION_NEW_MESSAGE_RECEIVED = "action_new_message_received";

	public class MyActivityReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				EMMessage easeMsg = intent.getParcelableExtra("easeMsg");
				if (TextUtils.equals(action, ACTION_NEW_MESSAGE_RECEIVED)) {
					onReceivedMessage(easeMsg);
				} else {
					onReceivedBroadcast(context, intent, easeMsg);
				}
			}
		}
	}

	protected void onReceivedMessage(EMMessage easeMsg) {
		AtyUtils.i("MyActivityReceiver", "收到新消息通知:" + easeMsg.getFrom());
		EaseUI.getInstance().getNotifier().notify(easeMsg);
	}

	/**
	 * Reached for actions other than the new-message one; onCreate itself adds no such action to
	 * intentFilter.
	 */
	protected void onReceivedBroadcast(Context context, Intent intent, EMMessage easeMsg) {
		AtyUtils.i("MyActivityReceiver", "收到广播:" + easeMsg.getUserName());
		EaseUI.getInstance().getNotifier().notify(easeMsg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (broadcastManager == null) {
			broadcastManager = LocalBroadcastManager.getInstance(BaseActivity.this);
		}
		if (intentFilter == null) {
			intentFilter = new IntentFilter();
		}
		intentFilter.addAction(ACTION_NEW_MESSAGE_RECEIVED);
		if (receiver == null) {
			receiver = new MyActivityReceiver();
		}
		broadcastManager.registerReceiver(receiver, intentFilter);

		// Keeps this activity as a connection listener until onDestroy removes it, so every live
		// subclass instance gets onConnected and onDisconnected.
		EMClient.getInstance().addConnectionListener(this);
		loginChat();
	}

	/** Logs into chat when the app is logged in and chat is not. */
	protected void loginChat() {
		if (API.isLogin()) {// 已经登录成功APP
			AtyUtils.i("TAG", "环信用户登录成功=" + EMClient.getInstance().isLoggedInBefore());
			if (!EMClient.getInstance().isLoggedInBefore()) {
				String hxUserName = APIUtils.getUserChatId();
				String hxPassWord = APIUtils.getUserChatPwd();
				String imgPath = APIUtils.getUserChatAvatar();
				UserInfo user = new UserInfo();
				user.hxUserName = hxUserName;
				user.hxPassWord = hxPassWord;
				user.imgPath = imgPath;
				loginChat(user);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (broadcastManager != null && receiver != null) {
			broadcastManager.unregisterReceiver(receiver);
		}
		EMClient.getInstance().removeConnectionListener(this);
	}

	@Override
	public void initView() {
		if (titlebar != null) {
			titlebar.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorTheme));
			AtyUtils.setPaddingTop(mActivity, titlebar);
		}
	}

	@Override
	public boolean isLogin() {
		return API.isLogin();
	}

	@Override
	public void toLoginActivity() {
		// 998 is the request code that onActivityResult matches, passing the Intent of an OK
		// result to toLoginSuccess.
		startActivityForResult(new Intent(mActivity, LoginActivity.class), 998);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 998:// 登录回调
				if (resultCode == Activity.RESULT_OK) {
					if (data != null) {
						toLoginSuccess(data);
					}
				}
				break;
		}
	}

	@Override
	public void toLoginSuccess(Intent data) {
	}

	/** 倒计时剩余秒数 */
	private int time;

	/**
	 * 验证码倒计时
	 *
	 * @param textView
	 */
	protected void countDown(final TextView textView) {
		// Starts only while the view shows the idle label, so taps during a countdown add no
		// second timer. The Timer fires after one second and then every second, posting each tick
		// to the view. With time at 60, the labels run from 60s down to 1s as time is
		// post-decremented. On the tick that finds time at 0, the view is re-enabled, relabelled
		// and the timer cancelled, about 61 seconds after the call.
		if ("获取验证码".equals(textView.getText().toString().trim())) {
			time = 60;
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					textView.post(new Runnable() {// 当前在主线程执行
						@Override
						public void run() {
							if (time <= 0) {
								textView.setEnabled(true);
								textView.setText("获取验证码");
								textView.setTextColor(ContextCompat.getColor(mActivity, R.color.colorTheme));
								// Without this cancel the Timer thread would keep posting ticks
								// every second.
								timer.cancel();
							} else {
								textView.setEnabled(false);
								textView.setText(Integer.toString(time--) + "s后重发");
								textView.setTextColor(ContextCompat.getColor(mActivity, R.color.colorTextHint));
							}
						}
					});
				}
			}, 1000, 1000);
		}
	}

	@Override
	public void onConnected() {
		AtyUtils.i("环信连接", "环信连接成功");
		if (mActivity != null && !mActivity.isFinishing()) {
			if (EasyUtils.isAppRunningForeground(mActivity) && exitDialog != null) {
				exitDialog.dismissDialog();
				exitDialog = null;
			}
		}
	}

	private DefaultHintDialog exitDialog;

	@Override
	public void onDisconnected(final int errorCode) {
		AtyUtils.i("环信连接", "环信连接失败，错误码：" + errorCode);
		if (mActivity != null && !mActivity.isFinishing() && EasyUtils.isAppRunningForeground(mActivity)) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String hint = "";
					// Only 206 and 207 yield a hint; any other code leaves hint empty, so no data
					// is cleared and no dialog appears.
					switch (errorCode) {
						case 206:
							hint = "您的账户在别处登录，请修改密码后重新登录！";
							break;
						case 207:
							hint = "您的账户已被删除，请重新申请账户！";
							break;
						default:
							break;
					}
					if (!TextUtils.isEmpty(hint)) {
						clearUserData();
						exitDialog = new DefaultHintDialog(mActivity);
						// Not cancelable by back or an outside touch. Confirming calls
						// logoutChat(true), which ends in exitApp on success, and onConnected may
						// also dismiss the dialog.
						exitDialog.dialog.setCancelable(false);
						exitDialog.showHintDialog1("退出", "下线通知", hint, new ConfirmHintDialogListener() {
							@Override
							public void clickConfirmButton() {
								logoutChat(true);
							}
						});
					}
				}
			});
		} else {
			// In the background the same two codes skip the dialog: data is cleared, the chat
			// client is logged out and the process is killed.
			if (errorCode == 207 || errorCode == 206) {
				clearUserData();
				EMClient.getInstance().logout(true);
				exitApp();
			}
		}
	}

	private void loginChat(final UserInfo user) {
		EaseChatUtils.getInstance(this).loginChat(user.hxUserName, user.hxPassWord, new ChatLoginListener() {
			@Override
			public void loginResult(int code, String error) {
				if (code == -1) {// 登录成功
					SpUtils.putData(mActivity, "is_login_chat", true);
					JPushUtils.getInstance().setAlias(API.getUserId());// 设置推送别名
					// 开启服务
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						// From API 26 startForegroundService is used, and the platform then
						// expects MyChatService to call startForeground shortly after it starts.
						startForegroundService(new Intent(mActivity, MyChatService.class));
					} else {
						startService(new Intent(mActivity, MyChatService.class));
					}
					// 登录成功
					AtyUtils.i("TAG", "环信用户登录成功");
					BusProvider.getInstance().post(new UserState(1));
					setResult(Activity.RESULT_OK, new Intent().putExtra("user", user));
				} else if (code != 204) {
					AtyUtils.showShort(mActivity, error, false);
				}
			}
		});
	}

	/**
	 * isConflict picks the end state after a successful chat logout: true kills the app through
	 * exitApp, while false clears data, returns RESULT_OK and finishes through logoutApp. On
	 * failure only the error toast is shown.
	 */
	protected void logoutChat(final boolean isConflict) {
		EaseChatUtils.getInstance(this).logoutChat(true, new ChatLogoutListener() {
			@Override
			public void logoutResult(int code, String error) {
				if (code == -1) {
					BusProvider.getInstance().post(new UserState(2));
					if (isConflict) {
						exitApp();
					} else {
						logoutApp();
					}
				} else {
					AtyUtils.showShort(mActivity, error, false);
				}
			}
		});
	}

	protected void exitApp() {
		clearUserData();
		AtyManager.getInstance().finishAllActivity();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.gc();
		System.exit(0);
	}

	protected void logoutApp() {
		clearUserData();
		AtyUtils.showShort(mActivity, "退出成功", false);
		setResult(Activity.RESULT_OK, new Intent());
		finish();
	}

	/**
	 * Blanks the push alias and logs out of QQ or WeChat only when their stored flags are true;
	 * those flags are read before SpUtils.clearData runs.
	 */
	protected void clearUserData() {
		// 清除别名
		JPushUtils.getInstance().setAlias("");
		if ((boolean) SpUtils.getData(mActivity, "is_login_qq", false)) {
			ShareSdkUtils.thirdLogout(QQ.NAME);
		}
		if ((boolean) SpUtils.getData(mActivity, "is_login_wx", false)) {
			ShareSdkUtils.thirdLogout(Wechat.NAME);
		}
		SpUtils.clearData(mActivity);
	}

}
