/*
 * Shows a full-height panel that slides in from the right, where the user picks filter values
 * grouped by category, enters a price range, and gets the result through the OnCallbackListener.
 * Groups come in through setScreeningGoods, which flags the first list's values as common and
 * replaces the adapter data. The price fields live in a list footer built in initDialog. Clear
 * resets every selection and both prices and reports code 0. Confirm builds two comma-separated id
 * strings split by the common flag, normalizes the price range, reports code 1 and closes.
 * Touching the top or left area outside the panel closes it.
 */
package cn.melvirio.chwdsh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.adapter.ScreeningGoodsAdapter;
import cn.melvirio.chwdsh.bean.ScreeningGoods;
import cn.melvirio.chwdsh.bean.ScreeningGoodsBean;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * 商品筛选
 *
 */
public class ScreeningGoodsDialog extends BaseDialog implements View.OnTouchListener {

	/**
	 * top_dialog and left_dialog are the areas outside the panel whose touches close it;
	 * footerView holds the two price fields.
	 */
	private View top_dialog, left_dialog, footerView;
	private EditText et_price_low, et_price_high;
	private RecyclerView rv_screening;
	private TextView tv_clear, tv_confirm;
	/**
	 * Holds the groups the adapter currently shows; setScreeningGoods replaces it as a whole, and
	 * both buttons read it, so before any groups are set they loop over an empty list.
	 */
	private List<ScreeningGoods> datas;
	private ScreeningGoodsAdapter adapter;

	public ScreeningGoodsDialog(Context context, OnCallbackListener onCallbackListener) {
		super(context, onCallbackListener);
	}

	@Override
	public Dialog initDialog(Context context) {
		View view = View.inflate(context, R.layout.dialog_screening_goods, null);
		top_dialog = view.findViewById(R.id.top_dialog);
		left_dialog = view.findViewById(R.id.left_dialog);
		rv_screening = (RecyclerView) view.findViewById(R.id.rv_screening);
		tv_clear = (TextView) view.findViewById(R.id.tv_clear);
		tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
		top_dialog.setOnTouchListener(this);
		left_dialog.setOnTouchListener(this);
		tv_clear.setOnClickListener(this);
		tv_confirm.setOnClickListener(this);
		rv_screening.setLayoutManager(new LinearLayoutManager(context));
		datas = new ArrayList<>();
		adapter = new ScreeningGoodsAdapter(0, datas);
		// Creates the price footer, which supplies the et_price_low and et_price_high fields that
		// onClick reads and writes.
		initFooterView();
		rv_screening.setAdapter(adapter);
		dialog = initDialog(view, context, Gravity.RIGHT,
				R.style.Dialog_Animation_Right, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 0);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (et_price_low != null) {
					et_price_low.clearFocus();
				}
				if (et_price_high != null) {
					et_price_high.clearFocus();
				}
			}
		});
		return dialog;
	}

	private void getScreeningGoods() {
		// The dialog's context must implement IBaseView, which supplies the request tag and is
		// handed to both listeners; any other context makes this cast throw ClassCastException.
		IBaseView base = (IBaseView) context;
		ZmVolley.request(new ZmStringRequest(null,
				null, new VolleyDatasListener<ScreeningGoods>(base, "筛选数据", ScreeningGoods.class) {

			@Override
			public void onDatasResponse(List<ScreeningGoods> datas) {
				setScreeningGoods(datas, datas);
			}

		}, new VolleyErrorListener(base, "筛选数据") {
			@Override
			public void onErrorResponse(VolleyError error) {
				super.onErrorResponse(error);

				// When the request fails, two built-in groups of six values each are shown
				// instead, passed as the common list.
				List<ScreeningGoods> datas_common = new ArrayList<>();
				ScreeningGoods goods_brand = new ScreeningGoods();// 常用筛选条件
				goods_brand.spec_name = "品牌";
				goods_brand.values = new ArrayList<>();
				goods_brand.values.add(new ScreeningGoodsBean("1", "方太"));
				goods_brand.values.add(new ScreeningGoodsBean("2", "美的"));
				goods_brand.values.add(new ScreeningGoodsBean("3", "樱花"));
				goods_brand.values.add(new ScreeningGoodsBean("4", "老板"));
				goods_brand.values.add(new ScreeningGoodsBean("5", "华帝"));
				goods_brand.values.add(new ScreeningGoodsBean("6", "其他"));
				datas_common.add(goods_brand);
				ScreeningGoods goods_types = new ScreeningGoods();// 常用筛选条件
				goods_types.spec_name = "种类";
				goods_types.values = new ArrayList<>();
				goods_types.values.add(new ScreeningGoodsBean("7", "中式"));
				goods_types.values.add(new ScreeningGoodsBean("8", "欧式"));
				goods_types.values.add(new ScreeningGoodsBean("9", "日式"));
				goods_types.values.add(new ScreeningGoodsBean("10", "侧吸"));
				goods_types.values.add(new ScreeningGoodsBean("11", "顶吸"));
				goods_types.values.add(new ScreeningGoodsBean("12", "其他"));
				datas_common.add(goods_types);

				setScreeningGoods(datas_common, datas_common);
			}
		}), base.getRequestTag());
	}

	/**
	 * Marks every value of datas_common as common, then shows the common groups first and the
	 * other groups after them in a new list. The flag is what confirm uses to split selected ids,
	 * so the list a group arrives in decides which id string its values end up in. Both arguments
	 * must be non-null, since addAll is called on each.
	 */
	public void setScreeningGoods(List<ScreeningGoods> datas_common, List<ScreeningGoods> datas_other) {
		datas = new ArrayList<>();
		if (datas_common != null && datas_common.size() > 0) {
			for (int i = 0; i < datas_common.size(); i++) {
				ScreeningGoods goods = datas_common.get(i);
				if (goods.values != null && goods.values.size() > 0) {
					for (int j = 0; j < goods.values.size(); j++) {
						// The flag is set on the passed bean objects themselves, so the caller's
						// lists see the change too.
						goods.values.get(j).isCommon = true;
					}
				}
			}
		}
		datas.addAll(datas_common);
		datas.addAll(datas_other);
		adapter.setNewData(datas);
	}

	private void initFooterView() {
		// Removes an earlier footer first, so a repeated call leaves only one set of price fields
		// in the list.
		if (footerView != null) {
			adapter.removeFooterView(footerView);
			footerView = null;
		}
		footerView = View.inflate(context, R.layout.dialog_screening_goods_footer, null);
		et_price_low = (EditText) footerView.findViewById(R.id.et_price_low);
		et_price_high = (EditText) footerView.findViewById(R.id.et_price_high);
		adapter.addFooterView(footerView);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Any touch on the outside areas closes the panel; returning false leaves the event
		// unconsumed.
		dismissDialog();
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_clear:
			if (datas != null && datas.size() > 0) {
				for (int i = 0; i < datas.size(); i++) {
					ScreeningGoods goods = datas.get(i);
					if (goods.values != null && goods.values.size() > 0) {
						for (int j = 0; j < goods.values.size(); j++) {
							goods.values.get(j).isSelected = false;
						}
					}
				}
				// Setting the same list again makes the adapter redraw its rows without the
				// selection marks.
				adapter.setNewData(datas);
			}
			et_price_low.setText(null);
			et_price_high.setText(null);
			if (onCallbackListener != null) {
				// Code 0 with an empty string tells the listener the filters were cleared.
				onCallbackListener.onCallback(0, "");
			}
			break;
		case R.id.tv_confirm:
			String common_ids = "";
			String other_ids = "";
			if (datas != null && datas.size() > 0) {
				for (int i = 0; i < datas.size(); i++) {
					ScreeningGoods goods = datas.get(i);
					if (goods.values != null && goods.values.size() > 0) {
						for (int j = 0; j < goods.values.size(); j++) {
							ScreeningGoodsBean bean = goods.values.get(j);
							if (bean.isSelected) {
								if (bean.isCommon) {
									// Each selected id is followed by a comma, and the last comma
									// is trimmed below, so common ids 2 and 5 give "2,5".
									common_ids += bean.id + ",";
								} else {
									other_ids += bean.id + ",";
								}
							}
						}
					}
				}
				if (!TextUtils.isEmpty(common_ids)) {
					if (common_ids.endsWith(",")) {
						common_ids = common_ids.substring(0, common_ids.length() - 1);
					}
				}
				if (!TextUtils.isEmpty(other_ids)) {
					if (other_ids.endsWith(",")) {
						other_ids = other_ids.substring(0, other_ids.length() - 1);
					}
				}
			}
			// 处理价格区间，只填一个时另一端补0，低价高于高价时交换
			String goods_price_low = AtyUtils.getText(et_price_low);
			String goods_price_high = AtyUtils.getText(et_price_high);
			// If both fields are empty, both stay empty. A lone low value is moved to the high
			// end, so low 100 with no high gives 0 and 100.
			if (TextUtils.isEmpty(goods_price_low)) {
				if (!TextUtils.isEmpty(goods_price_high)) {
					goods_price_low = "0";
				}
			} else {
				if (TextUtils.isEmpty(goods_price_high)) {
					goods_price_high = goods_price_low;
					goods_price_low = "0";
				} else {
					// Reversed bounds are swapped, so low 500 and high 200 become 200 and 500.
					// Text that is not a number is left as entered.
					try {
						double low = Double.parseDouble(goods_price_low);
						double high = Double.parseDouble(goods_price_high);
						if (low > high) {
							String tmp = goods_price_low;
							goods_price_low = goods_price_high;
							goods_price_high = tmp;
						}
					} catch (NumberFormatException e) {
						// Left unordered.
					}
				}
			}
			// The normalized range is written back, so the fields show what was reported, for
			// example 0 and 300 after entering only a high of 300.
			et_price_low.setText(goods_price_low);
			et_price_high.setText(goods_price_high);
			if (onCallbackListener != null) {
				// Code 1 carries the common ids, other ids, low price and high price in that
				// order; an id string is empty when nothing of that kind was chosen.
				onCallbackListener.onCallback(1, common_ids, other_ids, goods_price_low, goods_price_high);
			}
			dismissDialog();
			break;
		}
	}

}
