/*
 * Fills CourierActivity's three TextViews and its RecyclerView from the inflated layout by id,
 * failing on any id that is missing. unbind sets all four fields back to null so the activity no
 * longer holds the views.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.view.View;

import cn.melvirio.chwdsh.R;

public class CourierActivity$$ViewBinder<T extends cn.melvirio.chwdsh.ui.fifth.activity.CourierActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tv_order_num'");
        target.tv_order_num = finder.castView(view, R.id.tv_order_num, "field 'tv_order_num'");
        view = finder.findRequiredView(source, R.id.tv_experss_company, "field 'tv_experss_company'");
        target.tv_experss_company = finder.castView(view, R.id.tv_experss_company, "field 'tv_experss_company'");
        view = finder.findRequiredView(source, R.id.tv_express_no, "field 'tv_express_no'");
        target.tv_express_no = finder.castView(view, R.id.tv_express_no, "field 'tv_express_no'");
        // castView casts to the field's declared type, so act_courier_rv must be a RecyclerView in
        // the layout and the other three must be TextViews.
        view = finder.findRequiredView(source, R.id.act_courier_rv, "field 'act_courier_rv'");
        target.act_courier_rv = finder.castView(view, R.id.act_courier_rv, "field 'act_courier_rv'");
    }

    @Override
    public void unbind(T target) {
        target.tv_order_num = null;
        target.tv_experss_company = null;
        target.tv_express_no = null;
        target.act_courier_rv = null;
    }
}
