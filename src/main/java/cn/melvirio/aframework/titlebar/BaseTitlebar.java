package cn.melvirio.aframework.titlebar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Base of the title bars that screens put above their content.
 */
public abstract class BaseTitlebar extends LinearLayout {

	public BaseTitlebar(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	/**
	 * Told when the menu on the right of the title bar is clicked, with the menu view.
	 */
	public interface OnClickMenuListener {
		void onClickMenu(View v);
	}
}
