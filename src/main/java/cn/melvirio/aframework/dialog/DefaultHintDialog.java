/*
 * Builds the hint dialog's view once, in the base constructor, then reuses it for every call. Each
 * `show` call fills in the title, message and button texts, chooses one or two buttons, and stores
 * the listener to call. A click always closes the dialog first, then calls the stored listener's
 * matching method.
 */
package cn.melvirio.aframework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.listener.DefaultHintDialogListener;
import cn.melvirio.chwdsh.R;

/**
 * A hint dialog with a title, a message and one (showHintDialog1) or two (showHintDialog2)
 * buttons. The dialog is built at once, so callers may set it up before it is shown.
 */
public class DefaultHintDialog extends BaseDialog {

	/**
	 * These fields have no initializers because initDialog assigns them while the BaseDialog
	 * constructor is still running. An initializer here would run after that and reset them to
	 * null.
	 */
	public TextView tv_hint_title, tv_hint_message, tv_hint_cancel, tv_hint_confirm;
	private View line_hint_button;
	private DefaultHintDialogListener listener;

	public DefaultHintDialog(Context context) {
		super(context);
	}

	@Override
	public Dialog initDialog(Context context) {
		View view = View.inflate(context, R.layout.af_dialog_hint, null);
		tv_hint_title = (TextView) view.findViewById(R.id.af_tv_hint_title);
		tv_hint_message = (TextView) view.findViewById(R.id.af_tv_hint_message);
		tv_hint_cancel = (TextView) view.findViewById(R.id.af_tv_hint_cancel);
		tv_hint_confirm = (TextView) view.findViewById(R.id.af_tv_hint_confirm);
		line_hint_button = view.findViewById(R.id.af_line_hint_button);
		tv_hint_cancel.setOnClickListener(this);
		tv_hint_confirm.setOnClickListener(this);
		// The dialog takes 80% of the screen width; for example, a 1080-pixel-wide screen gives
		// 864 pixels.
		int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
		return initDialog(view, context, android.view.Gravity.CENTER, android.R.style.Animation_Toast,
				width, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0);
	}

	/** One button "确定", title "提示". */
	public void showHintDialog1(String message, DefaultHintDialogListener listener) {
		showHintDialog1("确定", "提示", message, listener);
	}

	/** One button with the given text, title "提示". */
	public void showHintDialog1(String confirmText, String message, DefaultHintDialogListener listener) {
		showHintDialog1(confirmText, "提示", message, listener);
	}

	public void showHintDialog1(String confirmText, String title, String message, DefaultHintDialogListener listener) {
		show(null, confirmText, title, message, listener);
	}

	/** Buttons "取消" and "确定", title "提示". */
	public void showHintDialog2(String message, DefaultHintDialogListener listener) {
		showHintDialog2("取消", "确定", "提示", message, listener);
	}

	/** Buttons "取消" and "确定". */
	public void showHintDialog2(String title, String message, DefaultHintDialogListener listener) {
		showHintDialog2("取消", "确定", title, message, listener);
	}

	public void showHintDialog2(String cancelText, String confirmText, String title, String message,
								DefaultHintDialogListener listener) {
		show(cancelText, confirmText, title, message, listener);
	}

	/**
	 * A null cancelText leaves only the confirm button.
	 */
	private void show(String cancelText, String confirmText, String title, String message,
					  DefaultHintDialogListener listener) {
		// Each show replaces the previous listener, so only the latest caller hears the next
		// click.
		this.listener = listener;
		tv_hint_title.setText(title);
		// An empty or null title hides the title row instead of showing a blank line.
		tv_hint_title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		tv_hint_message.setText(message);
		tv_hint_confirm.setText(confirmText);
		// Only null removes the cancel button and its divider. An empty string still shows the
		// button, with no text.
		if (cancelText == null) {
			tv_hint_cancel.setVisibility(View.GONE);
			line_hint_button.setVisibility(View.GONE);
		} else {
			tv_hint_cancel.setText(cancelText);
			tv_hint_cancel.setVisibility(View.VISIBLE);
			line_hint_button.setVisibility(View.VISIBLE);
		}
		showDialog();
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the listener runs, so a listener can call a show method
		// again and the dialog will reopen.
		dismissDialog();
		if (listener == null) {
			return;
		}
		// Buttons are matched by identity, so only the two hint buttons trigger a callback.
		if (v == tv_hint_confirm) {
			listener.clickConfirmButton();
		} else if (v == tv_hint_cancel) {
			listener.clickCancelButton();
		}
	}
}
