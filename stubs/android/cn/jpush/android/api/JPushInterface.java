// Stand-in for JPush's JPushInterface: no push service can be reached here; it keeps the alias
// set for this device in its own preferences.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {

	private static final String PREFS = "jpush_stand_in";
	private static final String KEY_ALIAS = "alias";

	private JPushInterface() {
	}

	/** There is no push server to connect to. */
	public static void init(Context context) {
	}

	/** There is no push log to turn on. */
	public static void setDebugMode(boolean debug) {
	}

	/** There are no usage statistics to count. */
	public static void onResume(Context context) {
	}

	/** There are no usage statistics to count. */
	public static void onPause(Context context) {
	}

	public static void setAlias(Context context, int sequence, String alias) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_ALIAS, alias).apply();
	}

	public static void deleteAlias(Context context, int sequence) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_ALIAS).apply();
	}
}
