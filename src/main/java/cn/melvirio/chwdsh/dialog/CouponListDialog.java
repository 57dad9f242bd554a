/*
 * Shows a titled list of coupons in a bottom dialog, one row per coupon, each row with a claim
 * button. showCouponListDialog sets the title and builds a new adapter over the given list when
 * that list has items, then shows the dialog. A row's button passes code 0 and that coupon to the
 * callback and then closes the dialog. The close text is the only view wired to onClick, which
 * just dismisses.
 */
package cn.melvirio.chwdsh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.bean.CouponList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CouponListDialog extends BaseDialog {

	private TextView tv_dialog_title, tv_dialog_close;
	private RecyclerView rv_item;

	public CouponListDialog(Context context, OnCallbackListener onCallbackListener) {
		super(context, onCallbackListener);
	}

	@Override
	public Dialog initDialog(Context context) {
		View view = View.inflate(context, R.layout.dialog_add_order, null);
		tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
		rv_item = (RecyclerView) view.findViewById(R.id.rv_item);
		rv_item.setLayoutManager(new LinearLayoutManager(context));
		tv_dialog_close = (TextView) view.findViewById(R.id.tv_dialog_close);
		tv_dialog_close.setOnClickListener(this);
		return initBottomInputMethodDialog(view, context);
	}

	/**
	 * Only tv_dialog_close is registered with this listener, so every click that reaches here
	 * means close.
	 */
	@Override
	public void onClick(View v) {
		dismissDialog();
	}

	public void showCouponListDialog(String title, List<CouponList> data) {
		tv_dialog_title.setText(title);
		// A null or empty list leaves the adapter untouched, so rows from an earlier call stay on
		// screen and a first call shows an empty list.
		if (data != null && data.size() > 0) {
			rv_item.setAdapter(new BaseQuickAdapter<CouponList, BaseViewHolder>(R.layout.item_dialog_coupon_list, data) {
				@Override
				protected void convert(BaseViewHolder helper, final CouponList item) {
					TextView item_coupon_amount = helper.getView(R.id.item_coupon_amount); // 金额
					TextView item_coupon_manjian = helper.getView(R.id.item_coupon_manjian); // 满减
					TextView item_coupon_type = helper.getView(R.id.item_coupon_type); // 标题
					TextView item_coupon_time_begin = helper.getView(R.id.item_coupon_time_begin); // 使用期限-起始
					TextView item_coupon_time_end = helper.getView(R.id.item_coupon_time_end); // 使用期限-截止
					TextView item_coupon_get_delete = helper.getView(R.id.item_coupon_get_delete); // 领取/删除

					item_coupon_get_delete.setText("领取");
					item_coupon_type.setText(item.coupon_type);
					item_coupon_time_begin.setText(item.coupon_begin_time);
					item_coupon_time_end.setText(item.coupon_end_time);
					// The int cast drops any fractional part, so an amount of 9.9 would show as 9.
					item_coupon_amount.setText(String.valueOf((int) item.coupon_amount));
					// The suffix is appended inside valueOf, so the label is the prefix, then the
					// order threshold, then the suffix; a threshold of 100 puts 100 between the
					// two texts.
					item_coupon_manjian.setText("满" + String.valueOf(item.coupon_order_amount + "可用"));

					// 领取/删除点击
					item_coupon_get_delete.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Dismissal sits inside the null check, so when there is no listener
							// the button does nothing and the dialog stays open.
							if (onCallbackListener != null) {
								onCallbackListener.onCallback(0, item);
								dismissDialog();
							}
						}
					});
				}
			});
		}
		showDialog();
	}
}
