package cn.melvirio.aframework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.melvirio.chwdsh.R;
import cn.melvirio.aframework.listener.OnCallbackListener;

/**
 * Base of the app's dialogs: the subclass builds its Dialog in initDialog, usually through one of
 * the init helpers below, and reports choices through onCallbackListener.
 */
public abstract class BaseDialog implements View.OnClickListener {

	protected Context context;
	public Dialog dialog;
	protected OnCallbackListener onCallbackListener;

	public BaseDialog(Context context) {
		this(context, null);
	}

	public BaseDialog(Context context, OnCallbackListener onCallbackListener) {
		this.context = context;
		this.onCallbackListener = onCallbackListener;
		this.dialog = initDialog(context);
	}

	public abstract Dialog initDialog(Context context);

	/**
	 * A dialog of the given gravity, window animation and size (-1 match parent, -2 wrap
	 * content), moved by y from its gravity edge.
	 */
	public Dialog initDialog(View view, Context context, int gravity, int animationStyle, int width,
							 int height, int y) {
		Dialog dialog = new Dialog(context, R.style.AfDialog);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		if (window != null) {
			window.setGravity(gravity);
			if (animationStyle != 0) {
				window.setWindowAnimations(animationStyle);
			}
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = width;
			lp.height = height;
			lp.y = y;
			window.setAttributes(lp);
		}
		return dialog;
	}

	/**
	 * Full width and as tall as its content, at the given edge.
	 */
	public Dialog initMatchWrapDialog(View view, Context context, int gravity, int animationStyle) {
		return initDialog(view, context, gravity, animationStyle, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 0);
	}

	/**
	 * Sized by its content, in the middle of the screen, appearing like a toast.
	 */
	public Dialog initCenterToastDialog(View view, Context context) {
		return initDialog(view, context, Gravity.CENTER, android.R.style.Animation_Toast,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
	}

	/**
	 * Full width at the bottom of the screen, sliding in like the soft keyboard.
	 */
	public Dialog initBottomInputMethodDialog(View view, Context context) {
		return initMatchWrapDialog(view, context, Gravity.BOTTOM, android.R.style.Animation_InputMethod);
	}

	public void showDialog() {
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
	}
}
