/*
 * Shows a bottom input dialog for typing a reply. Confirming non-empty text hands it to the
 * callback with code 0 and closes the dialog. Empty text shows a short prompt and leaves the
 * dialog open.
 */
package cn.melvirio.chwdsh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;

public class AddReplyDialog extends BaseDialog {

	private EditText et_content;
	private TextView tv_add_reply;

	public AddReplyDialog(Context context, OnCallbackListener onCallbackListener) {
		super(context, onCallbackListener);
	}

	@Override
	public Dialog initDialog(Context context) {
		View contentView = View.inflate(context, R.layout.dialog_add_reply, null);
		et_content = (EditText) contentView.findViewById(R.id.et_content);
		tv_add_reply = (TextView) contentView.findViewById(R.id.tv_add_reply);
		tv_add_reply.setOnClickListener(this);
		return initBottomInputMethodDialog(contentView, context);
	}

	@Override
	public void onClick(View v) {
		// Only the reply button is given this listener, so other ids fall through without action.
		switch (v.getId()) {
		case R.id.tv_add_reply:
			// Blank input shows the prompt and keeps the dialog open, so the callback never
			// receives empty text.
			if (AtyUtils.isTextEmpty(et_content)) {
				AtyUtils.showShort(context, "请输入内容", false);
			} else {
				if (onCallbackListener != null) {
					onCallbackListener.onCallback(0, AtyUtils.getText(et_content));
				}
				dismissDialog();
			}
			break;
		}
	}

	public void showAddReplyDialog() {
		// Clears text left from the previous use of the same dialog instance.
		et_content.setText(null);
		showDialog();
		// Focus is requested after showing so the field in the visible dialog gets it before the
		// soft keyboard is forced open.
		et_content.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}
}
