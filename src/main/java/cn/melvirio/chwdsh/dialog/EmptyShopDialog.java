/*
 * Shows a centred notice with no callback, and any tap on its content closes it.
 */
package cn.melvirio.chwdsh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.chwdsh.R;

public class EmptyShopDialog extends BaseDialog {

	public EmptyShopDialog(Context context) {
		super(context);
	}

	@Override
	public Dialog initDialog(Context context) {
		View view = View.inflate(context, R.layout.dialog_empty_shop, null);
		// The click listener is set on the inflated root view and not on a child, so a tap
		// anywhere on the content dismisses the dialog.
		view.setOnClickListener(this);
		return initCenterToastDialog(view, context);
	}

	@Override
	public void onClick(View v) {
		dismissDialog();
	}
}
