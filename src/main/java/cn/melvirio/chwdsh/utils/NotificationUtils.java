/*
 * Reports whether the user has allowed this app to post notifications, using
 * NotificationManagerCompat.
 */
package cn.melvirio.chwdsh.utils;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public class NotificationUtils {
	
	//检查推送开关
	public static boolean checkNotifySetting(Context context) {
		return NotificationManagerCompat.from(context).areNotificationsEnabled();
	}
	
}
