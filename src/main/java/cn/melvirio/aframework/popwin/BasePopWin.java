package cn.melvirio.aframework.popwin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.melvirio.aframework.listener.OnCallbackListener;

/**
 * Base of the app's popup windows: the subclass builds its PopupWindow in initPop, usually through
 * initWrapPop or initMatchWrapPop, and reports choices through onCallbackListener.
 */
public abstract class BasePopWin implements View.OnClickListener {

	protected Context context;
	protected PopupWindow pop;
	protected OnCallbackListener onCallbackListener;

	public BasePopWin(Context context) {
		this(context, null);
	}

	public BasePopWin(Context context, OnCallbackListener onCallbackListener) {
		this.context = context;
		this.onCallbackListener = onCallbackListener;
		this.pop = initPop(context);
	}

	public abstract PopupWindow initPop(Context context);

	public PopupWindow initWrapPop(View view) {
		return initPop(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public PopupWindow initMatchWrapPop(View view) {
		return initPop(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * A focusable pop that closes on a touch outside it.
	 */
	private PopupWindow initPop(View view, int width, int height) {
		PopupWindow pop = new PopupWindow(view, width, height, true);
		pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pop.setOutsideTouchable(true);
		// Measured now so that getHeight-based placement works before the first show.
		view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		return pop;
	}

	/** Shows the pop below the anchor. */
	public void showAsDown(View anchor) {
		if (pop != null && !pop.isShowing()) {
			pop.showAsDropDown(anchor);
		}
	}

	/** Shows the pop above the anchor. */
	public void showAsUp(View anchor) {
		if (pop != null && !pop.isShowing()) {
			int[] location = new int[2];
			anchor.getLocationOnScreen(location);
			int popHeight = pop.getContentView().getMeasuredHeight();
			pop.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - popHeight);
		}
	}

	public void dismissPop() {
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
	}
}
