/*
 * Shows a filter panel on the right for goods. The panel holds a list of two groups of selectable
 * values, brands first and specs second, followed by a footer with low and high price fields.
 * initDialog builds the adapter over two empty groups, setScreeningGoods fills them from server
 * lists, and the clear and confirm handlers read selections back from the same datas list. Confirm
 * passes code 1 with the selected brand id, the spec id and a normalised price range. Clear resets
 * everything and passes code 0 with an empty string. Touching the top or left area outside the
 * panel closes it.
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.adapter.ScreeningGoodsAdapter;
import cn.melvirio.chwdsh.bean.GoodsBrand;
import cn.melvirio.chwdsh.bean.GoodsSpec;
import cn.melvirio.chwdsh.bean.ScreeningGoods;
import cn.melvirio.chwdsh.bean.ScreeningGoodsBean;

import java.util.ArrayList;
import java.util.List;

public class GoodsBrandSpecDialog extends BaseDialog implements View.OnTouchListener {

	private View top_dialog;
	private View left_dialog;
	private RecyclerView rv_screening;
	private TextView tv_clear;
	private TextView tv_confirm;
	/**
	 * Index 0 holds brand values and index 1 holds spec values; setScreeningGoods and the confirm
	 * handler both depend on that order.
	 */
	private List<ScreeningGoods> datas;
	private ScreeningGoodsAdapter adapter;
	private View footerView;
	private EditText et_price_low;
	private EditText et_price_high;

	public GoodsBrandSpecDialog(Context context, OnCallbackListener onCallbackListener) {
		super(context, onCallbackListener);
	}

	@Override
	public Dialog initDialog(Context context) {
		View view = View.inflate(context, R.layout.dialog_goods_brand_spec, null);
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

		datas = new ArrayList<ScreeningGoods>();
		adapter = new ScreeningGoodsAdapter(0, datas);
		// The footer is built here so that et_price_low and et_price_high are set before either
		// button handler reads them.
		initFooterView();
		rv_screening.setAdapter(adapter);

		// This replaces datas with the two fixed groups and hands the new list to the adapter with
		// setNewData; the list passed at construction is not used after this.
		getScreeningGoods();

		dialog = initDialog(view, context, Gravity.RIGHT, R.style.Dialog_Animation_Right, -1, ViewGroup.LayoutParams.MATCH_PARENT, 0);
		// Both price fields lose focus each time the panel closes, whether it closed by a button,
		// by a touch outside, or another way.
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

	/**
	 * Each group starts with an empty value list, so the panel shows only the two headers until
	 * setScreeningGoods fills them.
	 */
	private void getScreeningGoods() {
		datas = new ArrayList<ScreeningGoods>();

		ScreeningGoods sgGoods = new ScreeningGoods();
		sgGoods.spec_name = "品牌";
		sgGoods.values = new ArrayList<ScreeningGoodsBean>();
		datas.add(sgGoods);

		sgGoods = new ScreeningGoods();
		sgGoods.spec_name = "种类";
		sgGoods.values = new ArrayList<ScreeningGoodsBean>();
		datas.add(sgGoods);

		adapter.setNewData(datas);
	}

	/**
	 * Empties every group, then appends one value per brand to group 0 and one per spec to group
	 * 1, then refreshes. A null or empty input leaves its group empty; for example, three brands
	 * with null specs give three brand rows and none under specs. New beans replace the old ones,
	 * so earlier selections are lost.
	 */
	public void setScreeningGoods(List<GoodsBrand> goodsBrands, List<GoodsSpec> goodsSpecs) {
		if (datas != null) {
			for (int i = 0; i < datas.size(); i++) {
				datas.get(i).values.clear();
			}
			if (goodsBrands != null && goodsBrands.size() > 0) {
				for (int i = 0; i < goodsBrands.size(); i++) {
					GoodsBrand goodsBrand = goodsBrands.get(i);
					datas.get(0).values.add(new ScreeningGoodsBean(goodsBrand.brand_id, goodsBrand.brand_name));
				}
			}
			if (goodsSpecs != null && goodsSpecs.size() > 0) {
				for (int i = 0; i < goodsSpecs.size(); i++) {
					GoodsSpec goodsSpec = goodsSpecs.get(i);
					datas.get(1).values.add(new ScreeningGoodsBean(goodsSpec.goods_spec_id, goodsSpec.goods_spec_name));
				}
			}

			adapter.setNewData(datas);
		}
	}

	/**
	 * Removing any earlier footer first keeps a single footer on repeated calls, and the price
	 * fields then point at the new footer's EditTexts.
	 */
	private void initFooterView() {
		if (footerView != null) {
			adapter.removeFooterView(footerView);
			footerView = null;
		}

		footerView = View.inflate(context, R.layout.dialog_screening_goods_footer, null);

		et_price_low = (EditText) footerView.findViewById(R.id.et_price_low);
		et_price_high = (EditText) footerView.findViewById(R.id.et_price_high);

		adapter.addFooterView(footerView);
	}

	/**
	 * Any touch on the top or left area dismisses the panel, and returning false leaves the event
	 * unconsumed for the view's own handling.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		dismissDialog();
		return false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_clear:
			// Clears isSelected on every value in both groups, then refreshes the list so the
			// marks disappear.
			if (datas != null && datas.size() > 0) {
				for (int i = 0; i < datas.size(); i++) {
					ScreeningGoods good = datas.get(i);
					if (good.values != null && good.values.size() > 0) {
						for (int j = 0; j < good.values.size(); j++) {
							ScreeningGoodsBean bean = good.values.get(j);
							bean.isSelected = false;
						}
					}
				}
				adapter.setNewData(datas);
			}
			et_price_low.setText(null);
			et_price_high.setText(null);
			// Clear reports code 0 but leaves the panel open, unlike confirm.
			if (onCallbackListener != null) {
				onCallbackListener.onCallback(0, "");
			}
			break;
		case R.id.tv_confirm:
			String brand_id = "";
			String goods_spec_id = "";
			// Each selected value overwrites the id for its group, so if several are selected the
			// last one in list order wins; any group after index 0 writes the spec id.
			if (datas != null && datas.size() > 0) {
				for (int i = 0; i < datas.size(); i++) {
					ScreeningGoods good = datas.get(i);
					if (good.values != null && good.values.size() > 0) {
						for (int j = 0; j < good.values.size(); j++) {
							ScreeningGoodsBean bean = good.values.get(j);
							if (bean.isSelected) {
								if (i == 0) {
									brand_id = bean.id;
								} else {
									goods_spec_id = bean.id;
								}
							}
						}
					}
				}
			}

			String goods_price_low = AtyUtils.getText(et_price_low);
			String goods_price_high = AtyUtils.getText(et_price_high);

			// If only the high price is filled, low becomes "0". If only the low price is filled,
			// it moves to high and low becomes "0", so low 50 with an empty high gives 0 to 50.
			// Two numeric values are swapped when low exceeds high, so 80 and 20 become 20 and 80.
			// Two empty fields stay empty.
			if (TextUtils.isEmpty(goods_price_low)) {
				if (!TextUtils.isEmpty(goods_price_high)) {
					goods_price_low = "0";
				}
			} else {
				if (TextUtils.isEmpty(goods_price_high)) {
					goods_price_high = goods_price_low;
					goods_price_low = "0";
				} else {
					// This is parsed only when both are filled. Text that is not a number is
					// left as entered.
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
			// The normalised values are written back so the fields show exactly the range that was
			// sent.
			et_price_low.setText(goods_price_low);
			et_price_high.setText(goods_price_high);

			if (onCallbackListener != null) {
				onCallbackListener.onCallback(1, brand_id, goods_spec_id, goods_price_low, goods_price_high);
			}

			dismissDialog();
			break;
		}
	}
}
