/*
 * Shows a bottom dialog listing AddOrderItem choices, each labelled by its type. initDialog
 * inflates the layout and keeps the title and list views. showAddOrderDialog later fills those
 * views, pre-marks the entry whose label equals the given text, binds an adapter and shows the
 * dialog. Tapping an unselected row makes it the only selected one, reports it through the
 * callback with code 0, and closes the dialog.
 */
package cn.melvirio.chwdsh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.bean.AddOrderItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AddOrderDialog extends BaseDialog {

	private TextView tv_dialog_title;
	private RecyclerView rv_item;
	private TextView tv_dialog_close;
	
	public AddOrderDialog(Context context, OnCallbackListener onCallbackListener) {
		super(context, onCallbackListener);
	}

	@Override
	public Dialog initDialog(Context context) {
		View contentView = View.inflate(context, R.layout.dialog_add_order, null);
		tv_dialog_title = (TextView) contentView.findViewById(R.id.tv_dialog_title);
		rv_item = (RecyclerView) contentView.findViewById(R.id.rv_item);
		rv_item.setLayoutManager(new LinearLayoutManager(context));
		tv_dialog_close = (TextView) contentView.findViewById(R.id.tv_dialog_close);
		tv_dialog_close.setOnClickListener(this);
		return initBottomInputMethodDialog(contentView, context);
	}

	@Override
	public void onClick(View v) {
		// The close button is the only view given this listener here, so any click simply
		// dismisses.
		dismissDialog();
	}

	/**
	 * Type 1 is labelled by shift_fee_text and type 2 by install_service; any other type gets an
	 * empty label, in both the matching loop and the row text.
	 */
	public void showAddOrderDialog(String title, String select, List<AddOrderItem> data) {
		tv_dialog_title.setText(title);
		// With null or empty data no new adapter is set, so the list keeps whatever it last
		// showed, but the dialog is still shown.
		if (data != null && data.size() > 0) {
			for (int i = 0; i < data.size(); i++) {
				AddOrderItem item = data.get(i);
				String name = "";
				if (item.type == 1) {
					name = item.shift_fee_text;
				} else if (item.type == 2) {
					name = item.install_service;
				}
				// Only the first match is marked and the loop stops there; flags already set on
				// other items stay as they are. Example: select "A" with items labelled "B", "A"
				// marks the second item.
				if (TextUtils.equals(select, name)) {
					item.isSelected = true;
					break;
				}
			}
			rv_item.setAdapter(new BaseQuickAdapter<AddOrderItem, BaseViewHolder>(R.layout.item_dialog_add_order, data) {
				
				@Override
				protected void convert(BaseViewHolder helper, final AddOrderItem item) {
					TextView tv_item = helper.getView(R.id.tv_item);
					if (item.type == 1) {
						tv_item.setText(item.shift_fee_text);
					} else if (item.type == 2) {
						tv_item.setText(item.install_service);
					}
					// The right-hand drawable shows the selection state; the other sides get no
					// drawable.
					tv_item.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.isSelected ? R.drawable.ic_selected_point : R.drawable.ic_normal, 0);
					tv_item.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Tapping the row that is already selected does nothing and leaves the
							// dialog open.
							if (!item.isSelected) {
								for (int i = 0; i < mData.size(); i++) {
									mData.get(i).isSelected = false;
								}
								item.isSelected = true;
								// Re-binding the list refreshes every row's icon after the flags
								// change.
								setNewData(mData);
								// The dialog closes only when a callback is set; without one, the
								// new selection is shown but the dialog stays open.
								if (onCallbackListener != null) {
									onCallbackListener.onCallback(0, item);
									dismissDialog();
								}
							}
						}
					});
				}
			});
		}
		showDialog();
	}
}
