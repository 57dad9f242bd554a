/*
 * Stateless static helpers shared by the screens. Logging is gated by the isDebug flag. Toasts go
 * through one private show method that drops empty messages. Text-field helpers all build on
 * getText, so they trim and treat null as empty the same way. The cache helpers walk the app's
 * internal and external cache folders recursively. The last three methods open another app through
 * an intent and turn a missing handler into a toast.
 */
package cn.melvirio.aframework.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsResultAction;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

import cn.melvirio.aframework.activity.AfActivity;

/**
 * Small helpers for screens: logging, toasts, text fields, sizes, cache, versions and intents.
 */
public class AtyUtils {

	/** Logging through i(...) happens only while this is true. */
	public static boolean isDebug = true;

	public static void i(String tag, String msg) {
		if (isDebug) {
			// A null tag or message is replaced, so a log call never gets a null argument.
			Log.i(tag == null ? "AtyUtils" : tag, msg == null ? "null" : msg);
		}
	}

	/**
	 * A short toast; isCenter puts it in the middle of the screen.
	 */
	public static void showShort(Context context, CharSequence message, boolean isCenter) {
		show(context, message, Toast.LENGTH_SHORT, isCenter);
	}

	public static void showShort(Context context, int resId, boolean isCenter) {
		// The resource is resolved with the caller's context before the toast is built.
		show(context, context.getString(resId), Toast.LENGTH_SHORT, isCenter);
	}

	public static void showLong(Context context, CharSequence message, boolean isCenter) {
		show(context, message, Toast.LENGTH_LONG, isCenter);
	}

	private static void show(Context context, CharSequence message, int duration, boolean isCenter) {
		if (context == null || TextUtils.isEmpty(message)) {
			return;
		}
		// The application context is used, so the toast keeps no reference to the screen that
		// asked for it.
		Toast toast = Toast.makeText(context.getApplicationContext(), message, duration);
		if (isCenter) {
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		toast.show();
	}

	/**
	 * The trimmed text of a TextView or EditText.
	 */
	public static String getText(TextView tv) {
		if (tv == null || tv.getText() == null) {
			return "";
		}
		// Leading and trailing spaces are removed, so "  " counts as empty in isTextEmpty.
		return tv.getText().toString().trim();
	}

	public static boolean isTextEmpty(TextView tv) {
		return TextUtils.isEmpty(getText(tv));
	}

	public static boolean isSameText(TextView tv1, TextView tv2) {
		// Two fields that are both null or both blank compare as equal, because both give "".
		return TextUtils.equals(getText(tv1), getText(tv2));
	}

	/**
	 * An 11-digit mainland mobile number starting with 1 and a second digit of 3 to 9.
	 */
	public static boolean isMobile(String mobile) {
		// For example, 13812345678 matches. 12812345678 fails on the second digit, and a 10-digit
		// number fails on length.
		return !TextUtils.isEmpty(mobile) && Pattern.matches("^1[3-9]\\d{9}$", mobile);
	}

	/**
	 * Hides the middle four digits of an 11-digit number: 13812345678 gives 138****5678.
	 */
	public static String formatMobile(String mobile) {
		if (TextUtils.isEmpty(mobile)) {
			return "";
		}
		if (mobile.length() != 11) {
			// Any length other than 11 is returned unchanged, without masking.
			return mobile;
		}
		return mobile.substring(0, 3) + "****" + mobile.substring(7);
	}

	/**
	 * The value with two decimals, rounded half up: 12.5 gives "12.50".
	 */
	public static String get2Point(double value) {
		// Going through Double.toString keeps the decimal form of the number. 2.675 becomes
		// "2.675" and rounds to "2.68", while new BigDecimal(2.675) would hold 2.67499... and give
		// "2.67".
		return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * The number in the text with two decimals; empty or unreadable text gives "0.00".
	 */
	public static String get2Point(String value) {
		if (TextUtils.isEmpty(value)) {
			return "0.00";
		}
		try {
			// Surrounding spaces are trimmed before parsing, so " 3.456 " gives "3.46" and "abc"
			// falls to "0.00".
			return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
		} catch (NumberFormatException e) {
			return "0.00";
		}
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel. At density 1.5, 3 dp gives
		// 4.5 + 0.5 = 5.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	public static int getStatusHeight(Context context) {
		// Looks up the platform's status_bar_height dimension by name. The method returns 0 when
		// that resource does not exist.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			return context.getResources().getDimensionPixelSize(resourceId);
		}
		return 0;
	}

	/**
	 * Under a translucent status bar (API 19+) the view is pushed down by the status bar height,
	 * growing by the same amount when its height is fixed.
	 */
	public static void setPaddingTop(Context context, View view) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || view == null) {
			return;
		}
		int statusHeight = getStatusHeight(context);
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// Only a fixed positive height is increased. MATCH_PARENT and WRAP_CONTENT are negative
		// constants and are left alone. Each call adds the status bar height again.
		if (lp != null && lp.height > 0) {
			lp.height += statusHeight;
			view.setLayoutParams(lp);
		}
		view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusHeight,
				view.getPaddingRight(), view.getPaddingBottom());
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		// 0 and "" in getVersionName stand for a package that could not be looked up.
		return info == null ? 0 : info.versionCode;
	}

	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : info.versionName;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The size of the app's internal and external cache folders, e.g. "0.0Byte", "12.5KB" or
	 * "3.21MB".
	 */
	public static String getTotalCacheSize(Context context) throws Exception {
		// The size is the sum of both trees in bytes. For example, 12800 bytes gives 12800 / 1024
		// = 12.5, shown as "12.50KB".
		long cacheSize = getFolderSize(context.getCacheDir());
		if (isExternalMounted()) {
			cacheSize += getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(cacheSize);
	}

	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		// The external cache is counted and cleared only while external storage is mounted.
		if (isExternalMounted()) {
			deleteDir(context.getExternalCacheDir());
		}
	}

	private static boolean isExternalMounted() {
		return android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
	}

	/**
	 * Deletes the contents of a folder, keeping the folder itself.
	 */
	private static void deleteDir(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				// Children of a subfolder are deleted first, because File.delete does not remove a
				// folder that still has contents.
				deleteDir(child);
			}
			child.delete();
		}
	}

	private static long getFolderSize(File file) {
		long size = 0;
		if (file == null || !file.exists()) {
			return 0;
		}
		File[] files = file.listFiles();
		if (files == null) {
			// listFiles returns null for a plain file, so that file's own length is counted.
			return file.length();
		}
		for (File f : files) {
			size += f.isDirectory() ? getFolderSize(f) : f.length();
		}
		return size;
	}

	private static String getFormatSize(double size) {
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			// size is a double here, so 512 bytes prints as "512.0Byte".
			return size + "Byte";
		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			// Each unit is tried in turn and the first one whose value is below 1024 is used. 3 *
			// 1024 * 1024 bytes gives "3.00MB".
			return new BigDecimal(Double.toString(kiloByte)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "KB";
		}
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			return new BigDecimal(Double.toString(megaByte)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "MB";
		}
		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			return new BigDecimal(Double.toString(gigaByte)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "GB";
		}
		return new BigDecimal(teraBytes).setScale(2, RoundingMode.HALF_UP).toPlainString() + "TB";
	}

	public static void openBrowser(Activity activity, String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			// When no app can handle the URL, the user gets a toast instead of a crash.
			showShort(activity, "未找到可用的浏览器", false);
		}
	}

	/**
	 * Opens a QQ chat with the given number, or says that QQ is missing.
	 */
	public static void openQQ(Context context, String qq) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
			// NEW_TASK lets a context that is not an Activity start the chat screen.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			showShort(context, "请先安装QQ", false);
		}
	}

	/**
	 * Calls the number once the call permission is granted.
	 */
	public static void callPhone(final AfActivity activity, final String phone) {
		if (TextUtils.isEmpty(phone)) {
			return;
		}
		// The call runs only from onGranted, after the permission result comes back to AfActivity.
		activity.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, new PermissionsResultAction() {
			@Override
			public void onGranted() {
				try {
					activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
				} catch (Exception e) {
					// If placing the call fails, the dialer opens with the number filled in and
					// leaves the call to the user.
					activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
				}
			}

			@Override
			public void onDenied(String permission) {
				showShort(activity, "请开启拨打电话权限", false);
			}
		});
	}
}
