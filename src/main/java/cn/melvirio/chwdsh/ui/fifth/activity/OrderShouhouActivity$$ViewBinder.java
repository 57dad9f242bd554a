/*
 * Links the views of the order after-sale screen to the fields of OrderShouhouActivity, and later
 * breaks that link. bind finds each view by resource id in source, casts it to the type of its
 * field and stores it on the target. Three of the views also get a debounced click listener that
 * forwards to target.onClick, which tells them apart by view id. unbind sets every field that bind
 * assigned back to null. bind needs a view tree in source that already holds all these ids,
 * because every lookup is required and fails when an id is missing.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.chwdsh.R;

/**
 * The bound T accepts OrderShouhouActivity or any subclass. Because fields are written directly as
 * target.field, each of them must be reachable from this package, so none of them can be private
 * in the activity.
 */
public class OrderShouhouActivity$$ViewBinder<T extends OrderShouhouActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * target is final because the anonymous click listeners below capture it. source is passed
     * through untouched, and the finder decides how it is searched.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. It only carries the found view from
        // findRequiredView into castView and, for the clickable views, into setOnClickListener.
        View view;
        // findRequiredView throws when no view with this id exists, and the description string is
        // the text of that error. A layout that drops or renames an id therefore fails here during
        // bind, not later as a null field.
        view = (View) finder.findRequiredView(source, R.id.ll_order_shouhou_contact, "field 'll_order_shouhou_contact'");
        // castView casts to the declared field type, LinearLayout for this field. If the layout
        // uses an incompatible widget class for this id, the cast fails with an error that names
        // the field.
        target.ll_order_shouhou_contact = finder.castView(view, R.id.ll_order_shouhou_contact, "field 'll_order_shouhou_contact'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_contact_address, "field 'tv_order_contact_address'");
        target.tv_order_contact_address = finder.castView(view, R.id.tv_order_contact_address, "field 'tv_order_contact_address'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_contact_phone, "field 'tv_order_contact_phone'");
        target.tv_order_contact_phone = finder.castView(view, R.id.tv_order_contact_phone, "field 'tv_order_contact_phone'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_contact_addressdetail, "field 'tv_order_contact_addressdetail'");
        target.tv_order_contact_addressdetail = finder.castView(view, R.id.tv_order_contact_addressdetail, "field 'tv_order_contact_addressdetail'");
        // The description names both the field and onClick because this view is stored and also
        // wired to the click handler, so a missing id reports both uses at once.
        view = (View) finder.findRequiredView(source, R.id.tv_order_shop_name, "field 'tv_order_shop_name' and method 'onClick'");
        target.tv_order_shop_name = finder.castView(view, R.id.tv_order_shop_name, "field 'tv_order_shop_name'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three clickable views call the same target.onClick with the clicked view.
                // Adding another clickable id means binding it here and adding a case for its id
                // in onClick.
                target.onClick(p0);
            }
        });
        // Only the reference is stored here. The activity's initView sets the layout manager and
        // divider on rv_goods, and setData sets its adapter.
        view = (View) finder.findRequiredView(source, R.id.rv_goods, "field 'rv_goods'");
        target.rv_goods = finder.castView(view, R.id.rv_goods, "field 'rv_goods'");
        view = (View) finder.findRequiredView(source, R.id.ll_order_youhuiquan, "field 'll_order_youhuiquan'");
        target.ll_order_youhuiquan = finder.castView(view, R.id.ll_order_youhuiquan, "field 'll_order_youhuiquan'");
        view = (View) finder.findRequiredView(source, R.id.ll_order_youhuiquan2, "field 'll_order_youhuiquan2'");
        target.ll_order_youhuiquan2 = finder.castView(view, R.id.ll_order_youhuiquan2, "field 'll_order_youhuiquan2'");
        view = (View) finder.findRequiredView(source, R.id.ll_order_youhuiquan3, "field 'll_order_youhuiquan3'");
        target.ll_order_youhuiquan3 = finder.castView(view, R.id.ll_order_youhuiquan3, "field 'll_order_youhuiquan3'");
        view = (View) finder.findRequiredView(source, R.id.ll_order_manjian, "field 'll_order_manjian'");
        target.ll_order_manjian = finder.castView(view, R.id.ll_order_manjian, "field 'll_order_manjian'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_youhuiquan, "field 'tv_order_youhuiquan'");
        target.tv_order_youhuiquan = finder.castView(view, R.id.tv_order_youhuiquan, "field 'tv_order_youhuiquan'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_youhuiquan2, "field 'tv_order_youhuiquan2'");
        target.tv_order_youhuiquan2 = finder.castView(view, R.id.tv_order_youhuiquan2, "field 'tv_order_youhuiquan2'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_youhuiquan3, "field 'tv_order_youhuiquan3'");
        target.tv_order_youhuiquan3 = finder.castView(view, R.id.tv_order_youhuiquan3, "field 'tv_order_youhuiquan3'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_manjian, "field 'tv_order_manjian'");
        target.tv_order_manjian = finder.castView(view, R.id.tv_order_manjian, "field 'tv_order_manjian'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_goods_price, "field 'tv_order_goods_price'");
        target.tv_order_goods_price = finder.castView(view, R.id.tv_order_goods_price, "field 'tv_order_goods_price'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_refund_reason, "field 'tv_order_refund_reason'");
        target.tv_order_refund_reason = finder.castView(view, R.id.tv_order_refund_reason, "field 'tv_order_refund_reason'");
        // The photo container and its grid are bound separately because setData toggles their
        // visibility independently.
        view = (View) finder.findRequiredView(source, R.id.ll_shouhou_photo, "field 'll_shouhou_photo'");
        target.ll_shouhou_photo = finder.castView(view, R.id.ll_shouhou_photo, "field 'll_shouhou_photo'");
        view = (View) finder.findRequiredView(source, R.id.act_shouhou_pics_gv, "field 'act_shouhou_pics_gv'");
        target.act_shouhou_pics_gv = finder.castView(view, R.id.act_shouhou_pics_gv, "field 'act_shouhou_pics_gv'");
        view = (View) finder.findRequiredView(source, R.id.ll_courier, "field 'll_courier'");
        target.ll_courier = finder.castView(view, R.id.ll_courier, "field 'll_courier'");
        view = (View) finder.findRequiredView(source, R.id.tv_experss_company, "field 'tv_experss_company'");
        target.tv_experss_company = finder.castView(view, R.id.tv_experss_company, "field 'tv_experss_company'");
        view = (View) finder.findRequiredView(source, R.id.tv_express_no, "field 'tv_express_no'");
        target.tv_express_no = finder.castView(view, R.id.tv_express_no, "field 'tv_express_no'");
        view = (View) finder.findRequiredView(source, R.id.ll_shouhou_refuse_content, "field 'll_shouhou_refuse_content'");
        target.ll_shouhou_refuse_content = finder.castView(view, R.id.ll_shouhou_refuse_content, "field 'll_shouhou_refuse_content'");
        view = (View) finder.findRequiredView(source, R.id.tv_shouhou_refuse_content, "field 'tv_shouhou_refuse_content'");
        target.tv_shouhou_refuse_content = finder.castView(view, R.id.tv_shouhou_refuse_content, "field 'tv_shouhou_refuse_content'");
        // The history rows and the evidence rows follow. Each pairs a container that setData shows
        // or hides with a text or grid inside it.
        view = (View) finder.findRequiredView(source, R.id.ll_history_return_content, "field 'll_history_return_content'");
        target.ll_history_return_content = finder.castView(view, R.id.ll_history_return_content, "field 'll_history_return_content'");
        view = (View) finder.findRequiredView(source, R.id.tv_history_return_content, "field 'tv_history_return_content'");
        target.tv_history_return_content = finder.castView(view, R.id.tv_history_return_content, "field 'tv_history_return_content'");
        view = (View) finder.findRequiredView(source, R.id.ll_history_refuse_content, "field 'll_history_refuse_content'");
        target.ll_history_refuse_content = finder.castView(view, R.id.ll_history_refuse_content, "field 'll_history_refuse_content'");
        view = (View) finder.findRequiredView(source, R.id.tv_history_refuse_content, "field 'tv_history_refuse_content'");
        target.tv_history_refuse_content = finder.castView(view, R.id.tv_history_refuse_content, "field 'tv_history_refuse_content'");
        view = (View) finder.findRequiredView(source, R.id.ll_history_shouhou_photo, "field 'll_history_shouhou_photo'");
        target.ll_history_shouhou_photo = finder.castView(view, R.id.ll_history_shouhou_photo, "field 'll_history_shouhou_photo'");
        view = (View) finder.findRequiredView(source, R.id.act_history_shouhou_pics_gv, "field 'act_history_shouhou_pics_gv'");
        target.act_history_shouhou_pics_gv = finder.castView(view, R.id.act_history_shouhou_pics_gv, "field 'act_history_shouhou_pics_gv'");
        view = (View) finder.findRequiredView(source, R.id.ll_custom_juzheng, "field 'll_custom_juzheng'");
        target.ll_custom_juzheng = finder.castView(view, R.id.ll_custom_juzheng, "field 'll_custom_juzheng'");
        view = (View) finder.findRequiredView(source, R.id.custom_juzheng_gv, "field 'custom_juzheng_gv'");
        target.custom_juzheng_gv = finder.castView(view, R.id.custom_juzheng_gv, "field 'custom_juzheng_gv'");
        view = (View) finder.findRequiredView(source, R.id.ll_custom_zc_content, "field 'll_custom_zc_content'");
        target.ll_custom_zc_content = finder.castView(view, R.id.ll_custom_zc_content, "field 'll_custom_zc_content'");
        view = (View) finder.findRequiredView(source, R.id.tv_custom_zc_content, "field 'tv_custom_zc_content'");
        target.tv_custom_zc_content = finder.castView(view, R.id.tv_custom_zc_content, "field 'tv_custom_zc_content'");
        view = (View) finder.findRequiredView(source, R.id.ll_store_juzheng, "field 'll_store_juzheng'");
        target.ll_store_juzheng = finder.castView(view, R.id.ll_store_juzheng, "field 'll_store_juzheng'");
        view = (View) finder.findRequiredView(source, R.id.store_juzheng_gv, "field 'store_juzheng_gv'");
        target.store_juzheng_gv = finder.castView(view, R.id.store_juzheng_gv, "field 'store_juzheng_gv'");
        view = (View) finder.findRequiredView(source, R.id.ll_store_zc_content, "field 'll_store_zc_content'");
        target.ll_store_zc_content = finder.castView(view, R.id.ll_store_zc_content, "field 'll_store_zc_content'");
        view = (View) finder.findRequiredView(source, R.id.tv_store_zc_content, "field 'tv_store_zc_content'");
        target.tv_store_zc_content = finder.castView(view, R.id.tv_store_zc_content, "field 'tv_store_zc_content'");
        view = (View) finder.findRequiredView(source, R.id.ll_platform_zc_result, "field 'll_platform_zc_result'");
        target.ll_platform_zc_result = finder.castView(view, R.id.ll_platform_zc_result, "field 'll_platform_zc_result'");
        view = (View) finder.findRequiredView(source, R.id.tv_platform_zc_result, "field 'tv_platform_zc_result'");
        target.tv_platform_zc_result = finder.castView(view, R.id.tv_platform_zc_result, "field 'tv_platform_zc_result'");
        // From here to tv_store_refund_time the views come in pairs: a row container (ll_) and its
        // value text (tv_). This matches how setData hides each row and clears its text.
        view = (View) finder.findRequiredView(source, R.id.ll_order_times, "field 'll_order_times'");
        target.ll_order_times = finder.castView(view, R.id.ll_order_times, "field 'll_order_times'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_num, "field 'tv_order_num'");
        target.tv_order_num = finder.castView(view, R.id.tv_order_num, "field 'tv_order_num'");
        view = (View) finder.findRequiredView(source, R.id.tv_add_time, "field 'tv_add_time'");
        target.tv_add_time = finder.castView(view, R.id.tv_add_time, "field 'tv_add_time'");
        view = (View) finder.findRequiredView(source, R.id.ll_pay_time, "field 'll_pay_time'");
        target.ll_pay_time = finder.castView(view, R.id.ll_pay_time, "field 'll_pay_time'");
        view = (View) finder.findRequiredView(source, R.id.tv_pay_time, "field 'tv_pay_time'");
        target.tv_pay_time = finder.castView(view, R.id.tv_pay_time, "field 'tv_pay_time'");
        view = (View) finder.findRequiredView(source, R.id.ll_send_time, "field 'll_send_time'");
        target.ll_send_time = finder.castView(view, R.id.ll_send_time, "field 'll_send_time'");
        view = (View) finder.findRequiredView(source, R.id.tv_send_time, "field 'tv_send_time'");
        target.tv_send_time = finder.castView(view, R.id.tv_send_time, "field 'tv_send_time'");
        view = (View) finder.findRequiredView(source, R.id.ll_confirm_time, "field 'll_confirm_time'");
        target.ll_confirm_time = finder.castView(view, R.id.ll_confirm_time, "field 'll_confirm_time'");
        view = (View) finder.findRequiredView(source, R.id.tv_confirm_time, "field 'tv_confirm_time'");
        target.tv_confirm_time = finder.castView(view, R.id.tv_confirm_time, "field 'tv_confirm_time'");
        view = (View) finder.findRequiredView(source, R.id.ll_finish_time, "field 'll_finish_time'");
        target.ll_finish_time = finder.castView(view, R.id.ll_finish_time, "field 'll_finish_time'");
        view = (View) finder.findRequiredView(source, R.id.tv_finish_time, "field 'tv_finish_time'");
        target.tv_finish_time = finder.castView(view, R.id.tv_finish_time, "field 'tv_finish_time'");
        view = (View) finder.findRequiredView(source, R.id.ll_cancel_time, "field 'll_cancel_time'");
        target.ll_cancel_time = finder.castView(view, R.id.ll_cancel_time, "field 'll_cancel_time'");
        view = (View) finder.findRequiredView(source, R.id.tv_cancel_time, "field 'tv_cancel_time'");
        target.tv_cancel_time = finder.castView(view, R.id.tv_cancel_time, "field 'tv_cancel_time'");
        view = (View) finder.findRequiredView(source, R.id.ll_cus_applyrefund_time, "field 'll_cus_applyrefund_time'");
        target.ll_cus_applyrefund_time = finder.castView(view, R.id.ll_cus_applyrefund_time, "field 'll_cus_applyrefund_time'");
        view = (View) finder.findRequiredView(source, R.id.tv_cus_applyrefund_time, "field 'tv_cus_applyrefund_time'");
        target.tv_cus_applyrefund_time = finder.castView(view, R.id.tv_cus_applyrefund_time, "field 'tv_cus_applyrefund_time'");
        view = (View) finder.findRequiredView(source, R.id.ll_cus_applyreturn_time, "field 'll_cus_applyreturn_time'");
        target.ll_cus_applyreturn_time = finder.castView(view, R.id.ll_cus_applyreturn_time, "field 'll_cus_applyreturn_time'");
        view = (View) finder.findRequiredView(source, R.id.tv_cus_applyreturn_time, "field 'tv_cus_applyreturn_time'");
        target.tv_cus_applyreturn_time = finder.castView(view, R.id.tv_cus_applyreturn_time, "field 'tv_cus_applyreturn_time'");
        view = (View) finder.findRequiredView(source, R.id.ll_store_agree_time, "field 'll_store_agree_time'");
        target.ll_store_agree_time = finder.castView(view, R.id.ll_store_agree_time, "field 'll_store_agree_time'");
        view = (View) finder.findRequiredView(source, R.id.tv_store_agree_time, "field 'tv_store_agree_time'");
        target.tv_store_agree_time = finder.castView(view, R.id.tv_store_agree_time, "field 'tv_store_agree_time'");
        view = (View) finder.findRequiredView(source, R.id.ll_cus_return_time, "field 'll_cus_return_time'");
        target.ll_cus_return_time = finder.castView(view, R.id.ll_cus_return_time, "field 'll_cus_return_time'");
        view = (View) finder.findRequiredView(source, R.id.tv_cus_return_time, "field 'tv_cus_return_time'");
        target.tv_cus_return_time = finder.castView(view, R.id.tv_cus_return_time, "field 'tv_cus_return_time'");
        view = (View) finder.findRequiredView(source, R.id.ll_store_refund_time, "field 'll_store_refund_time'");
        target.ll_store_refund_time = finder.castView(view, R.id.ll_store_refund_time, "field 'll_store_refund_time'");
        view = (View) finder.findRequiredView(source, R.id.tv_store_refund_time, "field 'tv_store_refund_time'");
        target.tv_store_refund_time = finder.castView(view, R.id.tv_store_refund_time, "field 'tv_store_refund_time'");
        // tv_order_status has no listener. Only the shop name and the two buttons below respond to
        // taps.
        view = (View) finder.findRequiredView(source, R.id.tv_order_status, "field 'tv_order_status'");
        target.tv_order_status = finder.castView(view, R.id.tv_order_status, "field 'tv_order_status'");
        // The lighter and darker buttons are wired the same way as the shop name. Which action a
        // tap starts is decided in onClick from the loaded order data, not here.
        view = (View) finder.findRequiredView(source, R.id.tv_btn_lighter, "field 'tv_btn_lighter' and method 'onClick'");
        target.tv_btn_lighter = finder.castView(view, R.id.tv_btn_lighter, "field 'tv_btn_lighter'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // A missing tv_btn_darker id fails at bind time. In that case the earlier fields are
        // already assigned and the ones after it are not.
        view = (View) finder.findRequiredView(source, R.id.tv_btn_darker, "field 'tv_btn_darker' and method 'onClick'");
        target.tv_btn_darker = finder.castView(view, R.id.tv_btn_darker, "field 'tv_btn_darker'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears every field that bind assigned, so the activity no longer refers to the view tree.
     * The click listeners set on the views are left in place.
     */
    @Override
    public void unbind(T target) {
        // Code that runs after unbind and touches these fields finds null, so setData or onClick
        // called at that point would throw NullPointerException.
        target.ll_order_shouhou_contact = null;
        target.tv_order_contact_address = null;
        target.tv_order_contact_phone = null;
        target.tv_order_contact_addressdetail = null;
        target.tv_order_shop_name = null;
        target.rv_goods = null;
        target.ll_order_youhuiquan = null;
        target.ll_order_youhuiquan2 = null;
        target.ll_order_youhuiquan3 = null;
        target.ll_order_manjian = null;
        target.tv_order_youhuiquan = null;
        target.tv_order_youhuiquan2 = null;
        target.tv_order_youhuiquan3 = null;
        target.tv_order_manjian = null;
        target.tv_order_goods_price = null;
        target.tv_order_refund_reason = null;
        target.ll_shouhou_photo = null;
        target.act_shouhou_pics_gv = null;
        target.ll_courier = null;
        target.tv_experss_company = null;
        target.tv_express_no = null;
        target.ll_shouhou_refuse_content = null;
        target.tv_shouhou_refuse_content = null;
        target.ll_history_return_content = null;
        target.tv_history_return_content = null;
        target.ll_history_refuse_content = null;
        target.tv_history_refuse_content = null;
        target.ll_history_shouhou_photo = null;
        target.act_history_shouhou_pics_gv = null;
        target.ll_custom_juzheng = null;
        target.custom_juzheng_gv = null;
        target.ll_custom_zc_content = null;
        target.tv_custom_zc_content = null;
        target.ll_store_juzheng = null;
        target.store_juzheng_gv = null;
        target.ll_store_zc_content = null;
        target.tv_store_zc_content = null;
        target.ll_platform_zc_result = null;
        target.tv_platform_zc_result = null;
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
        target.ll_cus_applyrefund_time = null;
        target.tv_cus_applyrefund_time = null;
        target.ll_cus_applyreturn_time = null;
        target.tv_cus_applyreturn_time = null;
        target.ll_store_agree_time = null;
        target.tv_store_agree_time = null;
        target.ll_cus_return_time = null;
        target.tv_cus_return_time = null;
        target.ll_store_refund_time = null;
        target.tv_store_refund_time = null;
        target.tv_order_status = null;
        // The button fields are cleared last, in the same order bind assigned them.
        target.tv_btn_lighter = null;
        target.tv_btn_darker = null;
    }
}
