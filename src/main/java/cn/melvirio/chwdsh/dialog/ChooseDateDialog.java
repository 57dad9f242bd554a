/*
 * Shows a date picker made of three wheels, each showing three rows, and on confirm passes the
 * picked age, year, month and day to the callback with code 0. showChooseDateDialog sets a mode
 * and then shows the dialog: type 1 calls setToday with 1900, and type 2 hides the day wheel.
 */
package cn.melvirio.chwdsh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.widget.wheel.DateWheelView;
import cn.melvirio.chwdsh.R;

public class ChooseDateDialog extends BaseDialog {

	private DateWheelView mDateWheelView;

	public ChooseDateDialog(Context context, OnCallbackListener onCallbackListener) {
		super(context, onCallbackListener);
	}

	@Override
	public Dialog initDialog(Context context) {
		View view = View.inflate(context, R.layout.dialog_choose_date, null);
		view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
		view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(this);
		mDateWheelView = (DateWheelView) view.findViewById(R.id.mDateWheelView);
		mDateWheelView.yearWheelView.setVisibleItems(3);
		mDateWheelView.monthWheelView.setVisibleItems(3);
		mDateWheelView.dayWheelView.setVisibleItems(3);
		return initCenterToastDialog(view, context);
	}

	@Override
	public void onClick(View v) {
		// Cancel and confirm both reach dismissDialog after the switch, while any other view id
		// returns early and leaves the dialog open.
		switch (v.getId()) {
		case R.id.tv_dialog_cancel:
			break;
		case R.id.tv_dialog_confirm:
			if (onCallbackListener != null) {
				onCallbackListener.onCallback(0, mDateWheelView.getAge(), mDateWheelView.getYear(), mDateWheelView.getMonth(), mDateWheelView.getDay());
			}
			break;
		default:
			return;
		}
		dismissDialog();
	}

	/**
	 * Nothing here undoes a mode, so a day wheel hidden by type 2 stays hidden on later calls that
	 * pass another type.
	 */
	public void showChooseDateDialog(int type) {
		if (type == 1) {
			mDateWheelView.setToday(true, 1900);
		} else if (type == 2) {
			mDateWheelView.dayWheelView.setVisibility(View.GONE);
		}
		showDialog();
	}
}
