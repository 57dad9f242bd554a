/*
 * Menu popup whose three rows each start MainActivity with an "index" extra of 1, 4 or 5. Every
 * click handled here also dismisses the popup. showAsUp places the popup directly above the
 * anchor.
 */
package cn.melvirio.chwdsh.pop;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import cn.melvirio.aframework.popwin.BasePopWin;
import cn.melvirio.chwdsh.MainActivity;
import cn.melvirio.chwdsh.R;

public class ShoppingMenuPop extends BasePopWin {

	public ShoppingMenuPop(Context context) {
		super(context);
	}

	@Override
	public PopupWindow initPop(Context context) {
		View view = View.inflate(context, R.layout.pop_shopping_menu, null);
		view.findViewById(R.id.rl_menu_01).setOnClickListener(this);
		view.findViewById(R.id.rl_menu_04).setOnClickListener(this);
		view.findViewById(R.id.rl_menu_05).setOnClickListener(this);
		return initWrapPop(view);
	}

	@Override
	public void onClick(View v) {
		// Zero means no listed row matched; then no activity starts, but the popup still closes.
		int position = 0;
		switch (v.getId()) {
		case R.id.rl_menu_01:
			position = 1;
			break;
		case R.id.rl_menu_04:
			position = 4;
			break;
		case R.id.rl_menu_05:
			position = 5;
			break;
		}
		if (position > 0) {
			Intent intent = new Intent(context, MainActivity.class);
			intent.putExtra("index", position);
			context.startActivity(intent);
		}
		dismissPop();
	}

	@Override
	public void showAsUp(View anchor) {
		// A call while the popup is already showing is ignored.
		if (pop != null && !pop.isShowing()) {
			int[] location = new int[2];
			anchor.getLocationOnScreen(location);
			// x is 0, the screen's left edge. The y value is the anchor's screen top minus the
			// popup height, so the popup's bottom meets the anchor's top when pop.getHeight() is a
			// pixel height.
			pop.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] - pop.getHeight());
		}
	}
}
