/*
 * Shows two options and passes the chosen one to the callback as an int code with a text label,
 * then closes. Before showing, showChooseSexDialog marks the current value with a selected icon: 1
 * marks the first option, 0 marks the second, and any other value marks neither.
 */
package cn.melvirio.chwdsh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.chwdsh.R;

public class ChooseSexDialog extends BaseDialog {

	private TextView tv_sex_man, tv_sex_woman;
	/**
	 * These start as -1 and the empty string, and a click on either option overwrites both before
	 * they are reported.
	 */
	private int sex = -1;
	private String sexStr = "";

	public ChooseSexDialog(Context context, OnCallbackListener onCallbackListener) {
		super(context, onCallbackListener);
	}

	@Override
	public Dialog initDialog(Context context) {
		View view = View.inflate(context, R.layout.dialog_choose_sex, null);
		tv_sex_man = (TextView) view.findViewById(R.id.tv_sex_man);
		tv_sex_woman = (TextView) view.findViewById(R.id.tv_sex_woman);
		tv_sex_man.setOnClickListener(this);
		tv_sex_woman.setOnClickListener(this);
		return initCenterToastDialog(view, context);
	}

	public void showChooseSexDialog(int sex) {
		this.sex = sex;
		// The icon goes in the right-hand drawable slot, and passing 0 for the other slots leaves
		// them without a drawable.
		tv_sex_man.setCompoundDrawablesWithIntrinsicBounds(0, 0, sex == 1 ? R.drawable.ic_selected_point : R.drawable.ic_normal, 0);
		tv_sex_woman.setCompoundDrawablesWithIntrinsicBounds(0, 0, sex == 0 ? R.drawable.ic_selected_point : R.drawable.ic_normal, 0);
		showDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sex_man:
			sex = 1;
			sexStr = "男";
			break;
		case R.id.tv_sex_woman:
			sex = 0;
			sexStr = "女";
			break;
		}
		// The callback also fires for a click that matches neither case, and then passes the last
		// stored values.
		if (onCallbackListener != null) {
			onCallbackListener.onCallback(sex, sexStr);
		}
		dismissDialog();
	}
}
