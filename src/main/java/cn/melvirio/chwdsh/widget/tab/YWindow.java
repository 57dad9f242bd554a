package cn.melvirio.chwdsh.widget.tab;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Window measures for sizing the tabs.
 */
public class YWindow {

	public static DisplayMetrics getWindowDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}
}
