/*
 * Binds the pay-method screen's views for an OrderPayActivity2. bind finds five required views by
 * id, casts them and stores them in the target's fields. It then gives the three payment rows
 * click listeners that all forward to the target's single onClick. unbind clears only the five
 * fields, and bind must run after the layout is set because every lookup is required.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.chwdsh.R;

public class OrderPayActivity2$$ViewBinder<T extends OrderPayActivity2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that failure. castView checks the view type before the assignment.
    target.rv_goods = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_goods, "field 'rv_goods'"), R.id.rv_goods, "field 'rv_goods'");
    target.tv_shop_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_shop_name, "field 'tv_shop_name'"), R.id.tv_shop_name, "field 'tv_shop_name'");
    target.tv_freight_money = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_freight_money, "field 'tv_freight_money'"), R.id.tv_freight_money, "field 'tv_freight_money'");
    target.tv_youhui_money = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_youhui_money, "field 'tv_youhui_money'"), R.id.tv_youhui_money, "field 'tv_youhui_money'");
    target.tv_order_sum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_sum, "field 'tv_order_sum'"), R.id.tv_order_sum, "field 'tv_order_sum'");
    View view;
    // One local is reused for all three rows. Each row gets its own DebouncingOnClickListener,
    // which drops rapid repeat taps before calling doClick.
    view = (View) finder.findRequiredView(source, R.id.ll_select_ali, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_select_wechat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_select_union, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listeners set in bind stay on their views; only the field references are cleared
    // here.
    target.rv_goods = null;
    target.tv_shop_name = null;
    target.tv_freight_money = null;
    target.tv_youhui_money = null;
    target.tv_order_sum = null;
  }
}
