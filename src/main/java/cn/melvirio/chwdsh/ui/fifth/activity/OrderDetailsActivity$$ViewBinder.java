/*
 * Connects OrderDetailsActivity to its layout for ButterKnife. bind looks up each view by its R.id
 * in source, casts it to the field's type and stores it on the target. unbind sets those same 39
 * fields back to null. Three views, tv_order_shop_name, tv_btn_lighter and tv_btn_darker, also get
 * a click listener that forwards to the target's single onClick, which tells them apart by view
 * id. bind must run before the activity touches any of these fields, and nothing may read them
 * after unbind.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.chwdsh.R;

/**
 * T is bounded by OrderDetailsActivity so the binder can write the activity's package-private view
 * fields directly. An instance of a subclass of the activity is bound the same way.
 */
public class OrderDetailsActivity$$ViewBinder<T extends OrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object finder searches for views. Every lookup here is required: if an id is
   * absent from the inflated layout, findRequiredView throws with the quoted description. A layout
   * edit that drops or renames one of these ids therefore fails during binding rather than later
   * as a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. It holds the raw View just found, so the following
    // castView call and, for the clickable views, setOnClickListener act on that same instance.
    View view;
    view = finder.findRequiredView(source, R.id.ll_order_contact, "field 'll_order_contact'");
    // castView converts the View to the field's declared type, LinearLayout here. It throws with
    // the description if the layout uses a different widget, so the field types and the XML tags
    // must stay in step.
    target.ll_order_contact = finder.castView(view, R.id.ll_order_contact, "field 'll_order_contact'");
    view = finder.findRequiredView(source, R.id.tv_order_contact_name, "field 'tv_order_contact_name'");
    target.tv_order_contact_name = finder.castView(view, R.id.tv_order_contact_name, "field 'tv_order_contact_name'");
    view = finder.findRequiredView(source, R.id.tv_order_contact_phone, "field 'tv_order_contact_phone'");
    target.tv_order_contact_phone = finder.castView(view, R.id.tv_order_contact_phone, "field 'tv_order_contact_phone'");
    view = finder.findRequiredView(source, R.id.tv_order_contact_address, "field 'tv_order_contact_address'");
    target.tv_order_contact_address = finder.castView(view, R.id.tv_order_contact_address, "field 'tv_order_contact_address'");
    // The description names both the field and the onClick method because this one view feeds
    // both, so an error message points at both annotations.
    view = finder.findRequiredView(source, R.id.tv_order_shop_name, "field 'tv_order_shop_name' and method 'onClick'");
    target.tv_order_shop_name = finder.castView(view, R.id.tv_order_shop_name, "field 'tv_order_shop_name'");
    // DebouncingOnClickListener ignores a click that arrives before the main thread has run the
    // re-enable step it posts after the previous click, so a quick double tap reaches onClick
    // once. Its debounce flag is shared by all such listeners, so a tap on one of the three views
    // also briefly blocks the other two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view. Passing it through lets onClick switch on its id, which is how
        // one handler serves all three views.
        target.onClick(p0);
      }
    });
    // Only the RecyclerView itself is bound here. Its layout manager, item decoration and adapter
    // are set by the activity afterwards.
    view = finder.findRequiredView(source, R.id.rv_goods, "field 'rv_goods'");
    target.rv_goods = finder.castView(view, R.id.rv_goods, "field 'rv_goods'");
    view = finder.findRequiredView(source, R.id.tv_courier_type, "field 'tv_courier_type'");
    target.tv_courier_type = finder.castView(view, R.id.tv_courier_type, "field 'tv_courier_type'");
    view = finder.findRequiredView(source, R.id.tv_install_service, "field 'tv_install_service'");
    target.tv_install_service = finder.castView(view, R.id.tv_install_service, "field 'tv_install_service'");
    view = finder.findRequiredView(source, R.id.tv_courier_about, "field 'tv_courier_about'");
    target.tv_courier_about = finder.castView(view, R.id.tv_courier_about, "field 'tv_courier_about'");
    view = finder.findRequiredView(source, R.id.tv_order_remark, "field 'tv_order_remark'");
    target.tv_order_remark = finder.castView(view, R.id.tv_order_remark, "field 'tv_order_remark'");
    // Each discount row and its text view are bound separately because the activity toggles the
    // row's visibility and writes the amount into the text.
    view = finder.findRequiredView(source, R.id.ll_order_youhuiquan, "field 'll_order_youhuiquan'");
    target.ll_order_youhuiquan = finder.castView(view, R.id.ll_order_youhuiquan, "field 'll_order_youhuiquan'");
    view = finder.findRequiredView(source, R.id.ll_order_youhuiquan2, "field 'll_order_youhuiquan2'");
    target.ll_order_youhuiquan2 = finder.castView(view, R.id.ll_order_youhuiquan2, "field 'll_order_youhuiquan2'");
    view = finder.findRequiredView(source, R.id.ll_order_youhuiquan3, "field 'll_order_youhuiquan3'");
    target.ll_order_youhuiquan3 = finder.castView(view, R.id.ll_order_youhuiquan3, "field 'll_order_youhuiquan3'");
    view = finder.findRequiredView(source, R.id.ll_order_manjian, "field 'll_order_manjian'");
    target.ll_order_manjian = finder.castView(view, R.id.ll_order_manjian, "field 'll_order_manjian'");
    view = finder.findRequiredView(source, R.id.tv_order_youhuiquan, "field 'tv_order_youhuiquan'");
    target.tv_order_youhuiquan = finder.castView(view, R.id.tv_order_youhuiquan, "field 'tv_order_youhuiquan'");
    view = finder.findRequiredView(source, R.id.tv_order_youhuiquan2, "field 'tv_order_youhuiquan2'");
    target.tv_order_youhuiquan2 = finder.castView(view, R.id.tv_order_youhuiquan2, "field 'tv_order_youhuiquan2'");
    view = finder.findRequiredView(source, R.id.tv_order_youhuiquan3, "field 'tv_order_youhuiquan3'");
    target.tv_order_youhuiquan3 = finder.castView(view, R.id.tv_order_youhuiquan3, "field 'tv_order_youhuiquan3'");
    view = finder.findRequiredView(source, R.id.tv_order_manjian, "field 'tv_order_manjian'");
    target.tv_order_manjian = finder.castView(view, R.id.tv_order_manjian, "field 'tv_order_manjian'");
    view = finder.findRequiredView(source, R.id.tv_order_goods_count, "field 'tv_order_goods_count'");
    target.tv_order_goods_count = finder.castView(view, R.id.tv_order_goods_count, "field 'tv_order_goods_count'");
    view = finder.findRequiredView(source, R.id.tv_order_goods_price, "field 'tv_order_goods_price'");
    target.tv_order_goods_price = finder.castView(view, R.id.tv_order_goods_price, "field 'tv_order_goods_price'");
    view = finder.findRequiredView(source, R.id.ll_courier, "field 'll_courier'");
    target.ll_courier = finder.castView(view, R.id.ll_courier, "field 'll_courier'");
    view = finder.findRequiredView(source, R.id.tv_experss_company, "field 'tv_experss_company'");
    target.tv_experss_company = finder.castView(view, R.id.tv_experss_company, "field 'tv_experss_company'");
    view = finder.findRequiredView(source, R.id.tv_express_no, "field 'tv_express_no'");
    target.tv_express_no = finder.castView(view, R.id.tv_express_no, "field 'tv_express_no'");
    view = finder.findRequiredView(source, R.id.ll_order_times, "field 'll_order_times'");
    target.ll_order_times = finder.castView(view, R.id.ll_order_times, "field 'll_order_times'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tv_order_num'");
    target.tv_order_num = finder.castView(view, R.id.tv_order_num, "field 'tv_order_num'");
    view = finder.findRequiredView(source, R.id.tv_add_time, "field 'tv_add_time'");
    target.tv_add_time = finder.castView(view, R.id.tv_add_time, "field 'tv_add_time'");
    view = finder.findRequiredView(source, R.id.ll_pay_time, "field 'll_pay_time'");
    target.ll_pay_time = finder.castView(view, R.id.ll_pay_time, "field 'll_pay_time'");
    view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'tv_pay_time'");
    target.tv_pay_time = finder.castView(view, R.id.tv_pay_time, "field 'tv_pay_time'");
    view = finder.findRequiredView(source, R.id.ll_send_time, "field 'll_send_time'");
    target.ll_send_time = finder.castView(view, R.id.ll_send_time, "field 'll_send_time'");
    view = finder.findRequiredView(source, R.id.tv_send_time, "field 'tv_send_time'");
    target.tv_send_time = finder.castView(view, R.id.tv_send_time, "field 'tv_send_time'");
    view = finder.findRequiredView(source, R.id.ll_confirm_time, "field 'll_confirm_time'");
    target.ll_confirm_time = finder.castView(view, R.id.ll_confirm_time, "field 'll_confirm_time'");
    view = finder.findRequiredView(source, R.id.tv_confirm_time, "field 'tv_confirm_time'");
    target.tv_confirm_time = finder.castView(view, R.id.tv_confirm_time, "field 'tv_confirm_time'");
    view = finder.findRequiredView(source, R.id.ll_finish_time, "field 'll_finish_time'");
    target.ll_finish_time = finder.castView(view, R.id.ll_finish_time, "field 'll_finish_time'");
    view = finder.findRequiredView(source, R.id.tv_finish_time, "field 'tv_finish_time'");
    target.tv_finish_time = finder.castView(view, R.id.tv_finish_time, "field 'tv_finish_time'");
    view = finder.findRequiredView(source, R.id.ll_cancel_time, "field 'll_cancel_time'");
    target.ll_cancel_time = finder.castView(view, R.id.ll_cancel_time, "field 'll_cancel_time'");
    view = finder.findRequiredView(source, R.id.tv_cancel_time, "field 'tv_cancel_time'");
    target.tv_cancel_time = finder.castView(view, R.id.tv_cancel_time, "field 'tv_cancel_time'");
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tv_order_status'");
    target.tv_order_status = finder.castView(view, R.id.tv_order_status, "field 'tv_order_status'");
    // The two action buttons share onClick with the shop name. Which action runs depends on the
    // view id and on the loaded order's status, not on anything set here.
    view = finder.findRequiredView(source, R.id.tv_btn_lighter, "field 'tv_btn_lighter' and method 'onClick'");
    target.tv_btn_lighter = finder.castView(view, R.id.tv_btn_lighter, "field 'tv_btn_lighter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_btn_darker, "field 'tv_btn_darker' and method 'onClick'");
    target.tv_btn_darker = finder.castView(view, R.id.tv_btn_darker, "field 'tv_btn_darker'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field that bind set, in the same order, so the activity no longer holds the views
   * after teardown. The listeners attached in bind stay on the views; only the activity's
   * references are dropped.
   */
  @Override
  public void unbind(T target) {
    target.ll_order_contact = null;
    target.tv_order_contact_name = null;
    target.tv_order_contact_phone = null;
    target.tv_order_contact_address = null;
    target.tv_order_shop_name = null;
    target.rv_goods = null;
    target.tv_courier_type = null;
    target.tv_install_service = null;
    target.tv_courier_about = null;
    target.tv_order_remark = null;
    target.ll_order_youhuiquan = null;
    target.ll_order_youhuiquan2 = null;
    target.ll_order_youhuiquan3 = null;
    target.ll_order_manjian = null;
    target.tv_order_youhuiquan = null;
    target.tv_order_youhuiquan2 = null;
    target.tv_order_youhuiquan3 = null;
    target.tv_order_manjian = null;
    target.tv_order_goods_count = null;
    target.tv_order_goods_price = null;
    target.ll_courier = null;
    target.tv_experss_company = null;
    target.tv_express_no = null;
    target.ll_order_times = null;
    target.tv_order_num = null;
    target.tv_add_time = null;
    target.ll_pay_time = null;
    target.tv_pay_time = null;
    target.ll_send_time = null;
    target.tv_send_time = null;
    target.ll_confirm_time = null;
    target.tv_confirm_time = null;
    target.ll_finish_time = null;
    target.tv_finish_time = null;
    target.ll_cancel_time = null;
    target.tv_cancel_time = null;
    target.tv_order_status = null;
    target.tv_btn_lighter = null;
    target.tv_btn_darker = null;
  }
}
