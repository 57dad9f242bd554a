package cn.melvirio.aframework.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.chwdsh.R;

/**
 * The one loading dialog of the app: a spinner with a message, shown over the given screen.
 */
public class DefaultLoadingDialog {

	private static DefaultLoadingDialog instance;

	private Dialog dialog;
	private TextView tv_loading;
	private Context context;

	private DefaultLoadingDialog() {
	}

	public static synchronized DefaultLoadingDialog getInstance() {
		if (instance == null) {
			instance = new DefaultLoadingDialog();
		}
		return instance;
	}

	public void showLoading(Context context, String message) {
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		// A new screen gets its own dialog; the same screen only changes the message.
		if (dialog == null || this.context != context) {
			dismissLoading();
			this.context = context;
			View view = View.inflate(context, R.layout.af_dialog_loading, null);
			tv_loading = (TextView) view.findViewById(R.id.af_tv_loading);
			dialog = new Dialog(context, R.style.AfDialog);
			dialog.setContentView(view);
			dialog.setCanceledOnTouchOutside(false);
		}
		tv_loading.setText(message);
		tv_loading.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dismissLoading() {
		if (dialog != null) {
			try {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception e) {
				// The screen it belonged to is already gone.
				e.printStackTrace();
			}
			dialog = null;
			tv_loading = null;
			context = null;
		}
	}
}
