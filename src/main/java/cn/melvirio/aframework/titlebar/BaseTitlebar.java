package cn.melvirio.aframework.titlebar;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import cn.melvirio.chwdsh.R;

/**
 * Base of the title bars that screens put above their content.
 */
public abstract class BaseTitlebar extends LinearLayout {

	public BaseTitlebar(Context context) {
		super(context);
		setOrientation(VERTICAL);
		// The theme colour, so that the white title and back icon show on a screen that sets none.
		setBackgroundColor(ContextCompat.getColor(context, R.color.colorTheme));
	}

	/**
	 * Told when the menu on the right of the title bar is clicked, with the menu view.
	 */
	public interface OnClickMenuListener {
		void onClickMenu(View v);
	}
}
