/*
 * Looks up each view of an ApplyReturnActivity by resource id, casts it into the matching field,
 * and routes taps on the submit view to applyReturn. bind must run once the layout holding these
 * ids is in place, because findRequiredView fails with the given description when an id is absent.
 * unbind clears the same ten fields that bind sets, so the activity stops holding its views
 * afterwards.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.chwdsh.R;

public class ApplyReturnActivity$$ViewBinder<T extends ApplyReturnActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup-and-cast pair uses the field's own name in its description, so a missing or
    // wrongly typed view reports which field it was meant for.
    view = finder.findRequiredView(source, R.id.act_applyrefund_rv_goods, "field 'act_applyrefund_rv_goods'");
    target.act_applyrefund_rv_goods = finder.castView(view, R.id.act_applyrefund_rv_goods, "field 'act_applyrefund_rv_goods'");
    view = finder.findRequiredView(source, R.id.ll_freight_money, "field 'll_freight_money'");
    target.ll_freight_money = finder.castView(view, R.id.ll_freight_money, "field 'll_freight_money'");
    view = finder.findRequiredView(source, R.id.tv_freight_money, "field 'tv_freight_money'");
    target.tv_freight_money = finder.castView(view, R.id.tv_freight_money, "field 'tv_freight_money'");
    view = finder.findRequiredView(source, R.id.tv_tk_money, "field 'tv_tk_money'");
    target.tv_tk_money = finder.castView(view, R.id.tv_tk_money, "field 'tv_tk_money'");
    view = finder.findRequiredView(source, R.id.ll_tk_money, "field 'll_tk_money'");
    target.ll_tk_money = finder.castView(view, R.id.ll_tk_money, "field 'll_tk_money'");
    view = finder.findRequiredView(source, R.id.tv_apply_1, "field 'tv_apply_1'");
    target.tv_apply_1 = finder.castView(view, R.id.tv_apply_1, "field 'tv_apply_1'");
    view = finder.findRequiredView(source, R.id.act_applyrefund_apply_et, "field 'act_applyrefund_apply_et'");
    target.act_applyrefund_apply_et = finder.castView(view, R.id.act_applyrefund_apply_et, "field 'act_applyrefund_apply_et'");
    view = finder.findRequiredView(source, R.id.fl_apply_photos, "field 'fl_apply_photos'");
    target.fl_apply_photos = finder.castView(view, R.id.fl_apply_photos, "field 'fl_apply_photos'");
    view = finder.findRequiredView(source, R.id.act_apply_photopicer_gv, "field 'act_apply_photopicer_gv'");
    target.act_apply_photopicer_gv = finder.castView(view, R.id.act_apply_photopicer_gv, "field 'act_apply_photopicer_gv'");
    // The description names both the field and the applyReturn method, because this single lookup
    // serves the field binding and the click binding.
    view = finder.findRequiredView(source, R.id.tv_applyrefund_submit, "field 'tv_applyrefund_submit' and method 'applyReturn'");
    target.tv_applyrefund_submit = finder.castView(view, R.id.tv_applyrefund_submit, "field 'tv_applyrefund_submit'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables itself,
    // so a fast double tap reaches applyReturn only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.applyReturn(clickedView);
        }
      });
  }

  /**
   * Nulls exactly the fields assigned in bind; the click listener stays on the submit view itself.
   */
  @Override public void unbind(T target) {
    target.act_applyrefund_rv_goods = null;
    target.ll_freight_money = null;
    target.tv_freight_money = null;
    target.tv_tk_money = null;
    target.ll_tk_money = null;
    target.tv_apply_1 = null;
    target.act_applyrefund_apply_et = null;
    target.fl_apply_photos = null;
    target.act_apply_photopicer_gv = null;
    target.tv_applyrefund_submit = null;
  }
}
