/*
 * Binds the order payment screen's views for ButterKnife. bind looks up nine required views in the
 * source by resource id, casts each to its field's type and stores it on the target. It then gives
 * the three payment-option rows debouncing click listeners that all forward to target.onClick.
 * unbind nulls the same nine fields, while the click listeners stay set on the views.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.aframework.widget.image.CenterSquareImageView;
import cn.melvirio.chwdsh.R;

/**
 * Fields are written directly on the target, so the matching fields in the activity must not be
 * private.
 */
public class OrderPayActivity$$ViewBinder<T extends OrderPayActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The description string is what ButterKnife puts in its error when the id is missing from
		// the layout or the view has another type.
		view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tv_shop_name'");
		target.tv_shop_name = (TextView) finder.castView(view, R.id.tv_shop_name, "field 'tv_shop_name'");
		view = finder.findRequiredView(source, R.id.iv_goods_cover, "field 'iv_goods_cover'");
		target.iv_goods_cover = (CenterSquareImageView) finder.castView(view, R.id.iv_goods_cover, "field 'iv_goods_cover'");
		view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tv_goods_name'");
		target.tv_goods_name = (TextView) finder.castView(view, R.id.tv_goods_name, "field 'tv_goods_name'");
		view = finder.findRequiredView(source, R.id.tv_goods_spec, "field 'tv_goods_spec'");
		target.tv_goods_spec = (TextView) finder.castView(view, R.id.tv_goods_spec, "field 'tv_goods_spec'");
		view = finder.findRequiredView(source, R.id.tv_goods_price, "field 'tv_goods_price'");
		target.tv_goods_price = (TextView) finder.castView(view, R.id.tv_goods_price, "field 'tv_goods_price'");
		view = finder.findRequiredView(source, R.id.tv_goods_num, "field 'tv_goods_num'");
		target.tv_goods_num = (TextView) finder.castView(view, R.id.tv_goods_num, "field 'tv_goods_num'");
		view = finder.findRequiredView(source, R.id.tv_freight_money, "field 'tv_freight_money'");
		target.tv_freight_money = (TextView) finder.castView(view, R.id.tv_freight_money, "field 'tv_freight_money'");
		view = finder.findRequiredView(source, R.id.tv_youhui_money, "field 'tv_youhui_money'");
		target.tv_youhui_money = (TextView) finder.castView(view, R.id.tv_youhui_money, "field 'tv_youhui_money'");
		view = finder.findRequiredView(source, R.id.tv_order_sum, "field 'tv_order_sum'");
		target.tv_order_sum = (TextView) finder.castView(view, R.id.tv_order_sum, "field 'tv_order_sum'");
		// All three rows share one handler, and the debouncing listener drops a click that arrives
		// right after an accepted one, so a quick double tap does not start two payments.
		view = finder.findRequiredView(source, R.id.ll_select_ali, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View clicked) {
				target.onClick(clicked);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_select_wechat, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View clicked) {
				target.onClick(clicked);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_select_union, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View clicked) {
				target.onClick(clicked);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.tv_shop_name = null;
		target.iv_goods_cover = null;
		target.tv_goods_name = null;
		target.tv_goods_spec = null;
		target.tv_goods_price = null;
		target.tv_goods_num = null;
		target.tv_freight_money = null;
		target.tv_youhui_money = null;
		target.tv_order_sum = null;
	}
}
