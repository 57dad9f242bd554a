package cn.melvirio.chwdsh.jpush;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * Sets up JPush and names this device with the signed-in user's alias.
 */
public final class JPushUtils {

	private static final JPushUtils instance = new JPushUtils();

	private Context context;
	// Each alias call carries its own number.
	private int sequence;

	private JPushUtils() {
	}

	public static JPushUtils getInstance() {
		return instance;
	}

	public void init(Context context, boolean isDebug) {
		this.context = context.getApplicationContext();
		JPushInterface.setDebugMode(isDebug);
		JPushInterface.init(this.context);
	}

	/**
	 * An empty alias removes the current one.
	 */
	public void setAlias(String alias) {
		if (TextUtils.isEmpty(alias)) {
			JPushInterface.deleteAlias(context, ++sequence);
		} else {
			JPushInterface.setAlias(context, ++sequence, alias);
		}
	}
}
