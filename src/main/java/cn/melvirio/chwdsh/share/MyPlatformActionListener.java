/*
 * Turns ShareSDK result callbacks for two kinds of action, fetching user info (treated as
 * authorization) and sharing, into a short toast plus an optional app-level callback. Each handled
 * callback posts both the toast and the callback onto the activity's UI thread. Action codes other
 * than these two are only logged. The constructors choose which of the two listeners is set, and
 * any listener left null is skipped.
 */
package cn.melvirio.chwdsh.share;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public final class MyPlatformActionListener implements PlatformActionListener {

	public static final String TAG = "PlatformActionListener";

	/**
	 * Serves as the toast context and as the route onto the UI thread, so it must be non-null for
	 * any handled action.
	 */
	private Activity activity;
	private OnAuthFinishListener onAuthFinishListener;
	private OnSharedFinishListener onSharedFinishListener;

	/**
	 * Success hands back the Platform so the caller can read the authorized account; error and
	 * cancel carry no details.
	 */
	public interface OnAuthFinishListener {
		void onAuthComplete(Platform platform);
		void onAuthError();
		void onAuthCancel();
	}
	
	public interface OnSharedFinishListener {
		void onSharedComplete();
		void onSharedError();
		void onSharedCancel();
	}

	public MyPlatformActionListener(Activity activity) {
		this(activity, null, null);
	}
	
	public MyPlatformActionListener(Activity activity, OnSharedFinishListener l) {
		this(activity, l, null);
	}
	
	public MyPlatformActionListener(Activity activity, OnAuthFinishListener l) {
		this(activity, null, l);
	}

	/**
	 * Either listener may be null; a listener built only for sharing silently ignores
	 * authorization results, and the reverse.
	 */
	public MyPlatformActionListener(Activity activity, OnSharedFinishListener onSharedFinishListener, OnAuthFinishListener onAuthFinishListener) {
		this.activity = activity;
		this.onSharedFinishListener = onSharedFinishListener;
		this.onAuthFinishListener = onAuthFinishListener;
	}

	@Override
	public void onComplete(final Platform platform, int action, HashMap<String, Object> res) {
		Log.i(TAG, "onComplete");
		Log.i(TAG, "action：" + action);
		// Any action code besides ACTION_USER_INFOR and ACTION_SHARE matches no case and produces
		// only the two log lines.
		switch (action) {
		case Platform.ACTION_USER_INFOR:// 获取用户资料
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, "授权成功", Toast.LENGTH_SHORT).show();
					if (onAuthFinishListener != null) {
						onAuthFinishListener.onAuthComplete(platform);
					}
				}
			});
			break;
		case Platform.ACTION_SHARE:// 分享
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
					if (onSharedFinishListener != null) {
						onSharedFinishListener.onSharedComplete();
					}
				}
			});
			break;
		}
	}

	@Override
	public void onError(final Platform platform, int action, Throwable t) {
		Log.i(TAG, "onError");
		Log.i(TAG, "action：" + action);
		// t must be non-null, since toString is called on it before the switch and before any
		// callback.
		Log.i(TAG, t.toString());
		switch (action) {
		case Platform.ACTION_USER_INFOR:// 获取用户资料
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
					if (onAuthFinishListener != null) {
						onAuthFinishListener.onAuthError();
					}
				}
			});
			break;
		case Platform.ACTION_SHARE:// 分享
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
					if (onSharedFinishListener != null) {
						onSharedFinishListener.onSharedError();
					}
				}
			});
			break;
		}
	}

	@Override
	public void onCancel(final Platform platform, int action) {
		Log.i(TAG, "onCancel");
		Log.i(TAG, "action：" + action);
		switch (action) {
		case Platform.ACTION_USER_INFOR:// 获取用户资料
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, "取消授权", Toast.LENGTH_SHORT).show();
					if (onAuthFinishListener != null) {
						onAuthFinishListener.onAuthCancel();
					}
				}
			});
			break;
		case Platform.ACTION_SHARE:// 分享
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, "取消分享", Toast.LENGTH_SHORT).show();
					if (onSharedFinishListener != null) {
						onSharedFinishListener.onSharedCancel();
					}
				}
			});
			break;
		}
	}

}
