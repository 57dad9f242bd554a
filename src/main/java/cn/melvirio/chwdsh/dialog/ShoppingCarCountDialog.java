/*
 * A centered dialog for editing a cart item's quantity with minus and plus buttons or by typing;
 * it reports the old and new quantity on confirm. showShoppingCarCountDialog records the starting
 * count, sets the field and shows the dialog. After that, count follows the field through a text
 * watcher and the buttons. Confirm reads the field again, refuses empty or non-positive values
 * with a toast, and passes the start and final counts to the listener.
 */
package cn.melvirio.chwdsh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;

/**
 * 修改购物车数量
 *
 */
public class ShoppingCarCountDialog extends BaseDialog {

	private EditText et_dialog_car_count;
	private ImageView iv_dialog_car_jian, iv_dialog_car_jia;
	private TextView tv_dialog_car_cancel, tv_dialog_car_confirm;
	/**
	 * The quantity kept in step with the text field; count_old keeps the value the dialog opened
	 * with.
	 */
	private int count = 1;
	private int count_old;
	private OnShoppingCarCountListener listener;

	public ShoppingCarCountDialog(Context context) {
		super(context);
	}

	@Override
	public Dialog initDialog(Context context) {
		View view = View.inflate(context, R.layout.dialog_shopping_car_count, null);
		et_dialog_car_count = (EditText) view.findViewById(R.id.et_dialog_car_count);
		et_dialog_car_count.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Typed text updates count; clearing the field puts "1" back, which fires this
				// watcher again and sets count to 1.
				if (!TextUtils.isEmpty(s)) {
					ShoppingCarCountDialog.this.count = Integer.parseInt(s.toString());
				} else {
					et_dialog_car_count.setText("1");
					et_dialog_car_count.setSelection(et_dialog_car_count.getText().length());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		iv_dialog_car_jian = (ImageView) view.findViewById(R.id.iv_dialog_car_jian);
		iv_dialog_car_jian.setOnClickListener(this);
		iv_dialog_car_jia = (ImageView) view.findViewById(R.id.iv_dialog_car_jia);
		iv_dialog_car_jia.setOnClickListener(this);
		tv_dialog_car_cancel = (TextView) view.findViewById(R.id.tv_dialog_car_cancel);
		tv_dialog_car_cancel.setOnClickListener(this);
		tv_dialog_car_confirm = (TextView) view.findViewById(R.id.tv_dialog_car_confirm);
		tv_dialog_car_confirm.setOnClickListener(this);
		return initMatchWrapDialog(view, context, Gravity.CENTER, android.R.style.Animation_Toast);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_dialog_car_jian:
			// Minus stops at 1 with a toast, so 2 goes to 1 but 1 stays 1; the setText also runs
			// the watcher, which parses the same value.
			if (count == 1) {
				AtyUtils.showShort(context, "受不了了，宝贝不能在减少了哦！", true);
			} else {
				count--;
				et_dialog_car_count.setText("" + count);
				et_dialog_car_count.setSelection(et_dialog_car_count.getText().length());
			}
			break;
		case R.id.iv_dialog_car_jia:
			count++;
			et_dialog_car_count.setText("" + count);
			et_dialog_car_count.setSelection(et_dialog_car_count.getText().length());
			break;
		case R.id.tv_dialog_car_cancel:
			dismissDialog();
			break;
		case R.id.tv_dialog_car_confirm:
			if (AtyUtils.isTextEmpty(et_dialog_car_count)) {
				AtyUtils.showShort(context, "受不了了，宝贝不能在减少了哦！", true);
				return;
			}
			// The field is read again instead of trusting count, and a typed 0, which the watcher
			// accepts, is refused here.
			int count_new = Integer.parseInt(AtyUtils.getText(et_dialog_car_count));
			if (count_new <= 0) {
				AtyUtils.showShort(context, "受不了了，宝贝不能在减少了哦！", true);
				return;
			}
			count = count_new;
			if (listener != null) {
				// Reports the opening and confirmed values, for example 3 and 5 after two plus
				// taps.
				listener.getShoppingCarCount(count_old, count);
			}
			dismissDialog();
			break;
		}
	}

	public void showShoppingCarCountDialog(int count, OnShoppingCarCountListener listener) {
		count_old = count;
		this.count = count;
		this.listener = listener;
		// Setting the text fires the watcher, which parses it into count again; this needs the
		// field that initDialog creates.
		et_dialog_car_count.setText("" + count);
		et_dialog_car_count.setSelection(et_dialog_car_count.getText().length());
		showDialog();
	}

	public void setOnShoppingCarCountListener(OnShoppingCarCountListener listener) {
		this.listener = listener;
	}

	public interface OnShoppingCarCountListener {
		void getShoppingCarCount(int old, int count);
	}

}
