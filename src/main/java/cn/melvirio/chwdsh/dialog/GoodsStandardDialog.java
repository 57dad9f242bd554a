/*
 * Bottom dialog for choosing a spec and a quantity of a good before an action. Types 1, 2 and 3
 * set the confirm label, and type 3 shows ag_price in place of the current price.
 * showGoodsStandardDialog rebuilds the spec list only when the good id differs from the last one,
 * so reopening for the same good keeps the chosen spec and count. Tapping a tag stores it in
 * standardType and updates the price, stock and spec texts, and the minus and plus buttons change
 * count. Confirm compares the chosen spec's stock with count and, when there is enough, passes
 * type, count and the spec to the callback, then closes.
 */
package cn.melvirio.chwdsh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.widget.flowlayout.FlowLayout;
import cn.melvirio.aframework.widget.flowlayout.TagAdapter;
import cn.melvirio.aframework.widget.flowlayout.TagFlowLayout;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.bean.GoodsDetails;
import cn.melvirio.chwdsh.bean.GoodsStandard;
import cn.melvirio.chwdsh.net.API;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GoodsStandardDialog extends BaseDialog {

	private ImageView iv_goods_cover;
	private TextView tv_goods_price;
	private TextView tv_goods_stock;
	private TextView tv_goods_spec;
	private RecyclerView rv_standard;
	private ImageView iv_jian;
	private TextView tv_goods_count;
	private ImageView iv_jia;
	private TextView tv_confirm;

	private int type;
	private GoodsDetails dataBean;
	/**
	 * Starts at 1 and never drops below 1, and has no upper limit while changing; stock is checked
	 * only on confirm.
	 */
	long count = 1;
	/**
	 * Null until a tag is tapped; setData sets it back to null for each new good.
	 */
	GoodsStandard.GoodsStandardChild standardType;

	public GoodsStandardDialog(Context context, OnCallbackListener onCallbackListener) {
		super(context, onCallbackListener);
	}

	@Override
	public Dialog initDialog(Context context) {
		View view = View.inflate(context, R.layout.dialog_goods_standard, null);
		iv_goods_cover = (ImageView) view.findViewById(R.id.iv_goods_cover);
		tv_goods_price = (TextView) view.findViewById(R.id.tv_goods_price);
		tv_goods_stock = (TextView) view.findViewById(R.id.tv_goods_stock);
		tv_goods_spec = (TextView) view.findViewById(R.id.tv_goods_spec);
		rv_standard = (RecyclerView) view.findViewById(R.id.rv_standard);
		iv_jian = (ImageView) view.findViewById(R.id.iv_jian);
		tv_goods_count = (TextView) view.findViewById(R.id.tv_goods_count);
		iv_jia = (ImageView) view.findViewById(R.id.iv_jia);
		tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);

		rv_standard.setLayoutManager(new LinearLayoutManager(context));

		iv_jian.setOnClickListener(this);
		iv_jia.setOnClickListener(this);
		tv_confirm.setOnClickListener(this);

		return initBottomInputMethodDialog(view, context);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_jian:
			if (count > 1) {
				count--;
				tv_goods_count.setText(String.valueOf(count));
			}
			break;
		case R.id.iv_jia:
			count++;
			tv_goods_count.setText(String.valueOf(count));
			break;
		case R.id.tv_confirm:
			if (standardType == null) {
				String spec = "请选择商品规格";
				AtyUtils.showShort(context, spec, false);
			} else {
				// An empty count string counts as zero stock. Stock 0 gives the out-of-stock
				// message, stock 3 with count 5 gives the low-stock message, and stock 5 with
				// count 5 passes. The dialog stays open after either message.
				long stock = TextUtils.isEmpty(standardType.count) ? 0 : Long.parseLong(standardType.count);
				if (stock <= 0) {
					AtyUtils.showShort(context, "此商品缺货，暂不能购买", true);
				} else if (stock < count) {
					AtyUtils.showShort(context, "商品库存不足", true);
				} else {
					if (onCallbackListener != null) {
						onCallbackListener.onCallback(type, count, standardType);
					}
					dismissDialog();
				}
			}
			break;
		}
	}

	@SuppressWarnings("unchecked")
	public void showGoodsStandardDialog(int type, GoodsDetails dataBean) {
		// A null good returns early and the dialog is not shown.
		if (dataBean == null) {
			return;
		}
		this.type = type;
		// Any other type leaves the label as it was set by an earlier call or by the layout.
		if (type == 1) {
			tv_confirm.setText("加入购物车");
		} else if (type == 2) {
			tv_confirm.setText("立即购买");
		} else if (type == 3) {
			tv_confirm.setText("立即抢购");
		}
		// The list is rebuilt on the first call and again whenever good_id changes; the same id
		// reuses the existing rows and selections.
		if (this.dataBean == null) {
			this.dataBean = dataBean;
			setData(type);
		} else if (!TextUtils.equals(this.dataBean.good_id, dataBean.good_id)) {
			this.dataBean = dataBean;
			setData(type);
		}
		showDialog();
	}

	@SuppressWarnings("unchecked")
	private void setData(int type) {
		// A new good starts with no spec chosen, as on the first call.
		standardType = null;
		tv_goods_stock.setText(null);
		tv_goods_spec.setText(null);
		// The cover is loaded from a fixed base address followed by goods_photo.
		MyApplication.imageLoader.loadImage("http://shop.example/" + dataBean.goods_photo, iv_goods_cover);
		API.setGoodsPrice(tv_goods_price, type == 3 ? String.valueOf(dataBean.ag_price) : dataBean.goods_current_price);

		// A good with no spec groups gets one group built from spec_info, with id "0". The group
		// is stored on the good itself, so later calls for that good reuse it.
		if (dataBean.SpecItemList == null) {
			dataBean.SpecItemList = new ArrayList<GoodsStandard>();
			GoodsStandard standard = new GoodsStandard("0", "选择规格");
			standard.SpecItemChild = dataBean.spec_info;
			dataBean.SpecItemList.add(standard);
		}

		rv_standard.setAdapter(new BaseQuickAdapter<GoodsStandard, BaseViewHolder>(R.layout.item_goods_standard, dataBean.SpecItemList) {
			@Override
			protected void convert(BaseViewHolder helper, final GoodsStandard item) {
				final TextView mTextView = helper.getView(R.id.mTextView);
				final TagFlowLayout mTagFlowLayout = helper.getView(R.id.mTagFlowLayout);
				// Each row is one spec group, and each group allows only one selected tag.
				mTagFlowLayout.setMaxSelectCount(1);
				if (item != null) {
					mTextView.setText(item.Name);

					mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
						@Override
						public boolean onTagClick(View view, int position, FlowLayout parent) {
							// Only this group's children are cleared, so with several groups
							// standardType holds whichever tag was tapped last across all of them.
							for (int i = 0; i < item.SpecItemChild.size(); i++) {
								item.SpecItemChild.get(i).isSelected = false;
							}
							standardType = item.SpecItemChild.get(position);
							standardType.isSelected = true;
							setCategoryText();
							return true;
						}
					});

					if (item.SpecItemChild != null && item.SpecItemChild.size() > 0) {
						List<String> tags = new ArrayList<String>();
						// This local shadows the type parameter and holds the index of the last
						// selected child, or -1 when none is selected. When a row is bound again,
						// its earlier pick is restored; a child at index 2 marked selected leads
						// to setSelectedList(2).
						int type = -1;
						for (int i = 0; i < item.SpecItemChild.size(); i++) {
							GoodsStandard.GoodsStandardChild child = item.SpecItemChild.get(i);
							if (child.isSelected) {
								type = i;
							}
							tags.add(child.name);
						}
						GoodsStandardTagAdapter mTagAdapter = new GoodsStandardTagAdapter(context, tags);
						if (type != -1) {
							mTagAdapter.setOnDataChangedListener(new TagAdapter.OnDataChangedListener() {
								@Override
								public void onChanged() {
								}
							});
							mTagAdapter.setSelectedList(type);
						}
						mTagFlowLayout.setAdapter(mTagAdapter);
					}
				}
			}
		});
	}

	/**
	 * Does nothing until a spec is chosen. The spec's own price replaces the price shown by
	 * setData, and its stock and name fill the two text views.
	 */
	private void setCategoryText() {
		if (standardType != null) {
			API.setGoodsPrice(tv_goods_price, standardType.price);
			tv_goods_stock.setText("库存" + standardType.count + "件");
			tv_goods_spec.setText("已选：" + standardType.name);
		}
	}

	/**
	 * Inflates one text view per spec name for the tag layout.
	 */
	public class GoodsStandardTagAdapter extends TagAdapter<String> {

		public GoodsStandardTagAdapter(Context context, String[] datas) {
			super(context, datas);
		}

		public GoodsStandardTagAdapter(Context context, List<String> datas) {
			super(context, datas);
		}

		@Override
		public View getView(FlowLayout parent, int position, String s) {
			TextView item_goods_standard = (TextView) mInflater.inflate(R.layout.item_goods_standard_tag, parent, false);
			item_goods_standard.setText(s);
			return item_goods_standard;
		}
	}
}
