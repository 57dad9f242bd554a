/*
 * Keeps a chat message listener registered for as long as this service lives. onStartCommand adds
 * it once, but only when chat has a logged-in session. onDestroy removes it. A bus subscription
 * stops the service when a UserState of 2 arrives. On Android 8.0 and later the service also runs
 * in the foreground with a low-importance notification.
 */
package cn.melvirio.chwdsh.chat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.model.UserState;

import com.hyphenate.chat.EMClient;
import com.squareup.otto.Subscribe;

import zm.bus.event.BusProvider;

/**
 * Started by BaseActivity once chat login succeeds. While the user is logged into chat it keeps
 * MyEMMessageListener registered, so received messages are broadcast to the screens; it stops on
 * chat logout (UserState 2).
 */
public class MyChatService extends Service {

	private static final int NOTIFY_ID = 1001;
	private static final String CHANNEL_ID = "chat_service";

	private MyEMMessageListener messageListener;

	@Override
	public void onCreate() {
		super.onCreate();
		// 8.0及以上由startForegroundService启动，需调用startForeground
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			// Creating a channel that already exists changes nothing, so repeating this on each
			// service creation does no harm.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "聊天服务",
					NotificationManager.IMPORTANCE_LOW));
			startForeground(NOTIFY_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
					.setSmallIcon(R.drawable.logo)
					.setContentTitle(getString(R.string.app_name))
					.setContentText("正在接收聊天消息")
					.build());
		}
		BusProvider.getInstance().register(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Without an earlier chat login there is nothing to listen to; START_NOT_STICKY keeps the
		// system from restarting the service.
		if (!EMClient.getInstance().isLoggedInBefore()) {
			stopSelf();
			return START_NOT_STICKY;
		}
		// onStartCommand runs for every start request, so the null check keeps one listener
		// registered however often the service is started.
		if (messageListener == null) {
			messageListener = new MyEMMessageListener(this);
			EMClient.getInstance().chatManager().addMessageListener(messageListener);
		}
		// START_STICKY lets the system recreate the service after killing it; the intent is
		// unused, so a null one on restart does no harm.
		return START_STICKY;
	}

	/** 退出聊天后停止服务 */
	@Subscribe
	public void onUserState(UserState userState) {
		// Only state 2 stops the service; every other state is ignored.
		if (userState.state == 2) {
			stopSelf();
		}
	}

	@Override
	public void onDestroy() {
		if (messageListener != null) {
			EMClient.getInstance().chatManager().removeMessageListener(messageListener);
			messageListener = null;
		}
		BusProvider.getInstance().unregister(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Removes the notification along with the foreground state.
			stopForeground(true);
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
