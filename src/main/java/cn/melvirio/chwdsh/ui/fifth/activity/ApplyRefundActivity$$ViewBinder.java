/*
 * Fills each view field of ApplyRefundActivity from the inflated layout by resource id, and
 * unbinds them again. bind looks up every view with findRequiredView, casts it to the field's type
 * and assigns it. For the submit view it also installs a click listener that forwards to the
 * activity's onClick. unbind clears the same eight fields, so bind must run before the activity
 * touches any of them.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.widget.NoScrollRecyclerView;
import cn.melvirio.wximageselector.view.PhotoPickerGridView;

/**
 * Each field is looked up as required, so a layout missing any of these ids makes bind fail
 * instead of leaving that field null.
 */
public class ApplyRefundActivity$$ViewBinder<T extends ApplyRefundActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.act_applyrefund_rv_goods, "field 'act_applyrefund_rv_goods'");
        target.act_applyrefund_rv_goods = finder.castView(view, R.id.act_applyrefund_rv_goods, "field 'act_applyrefund_rv_goods'");
        view = finder.findRequiredView(source, R.id.ll_freight_money, "field 'll_freight_money'");
        target.ll_freight_money = finder.castView(view, R.id.ll_freight_money, "field 'll_freight_money'");
        view = finder.findRequiredView(source, R.id.ll_tk_money, "field 'll_tk_money'");
        target.ll_tk_money = finder.castView(view, R.id.ll_tk_money, "field 'll_tk_money'");
        view = finder.findRequiredView(source, R.id.tv_freight_money, "field 'tv_freight_money'");
        target.tv_freight_money = finder.castView(view, R.id.tv_freight_money, "field 'tv_freight_money'");
        view = finder.findRequiredView(source, R.id.tv_tk_money, "field 'tv_tk_money'");
        target.tv_tk_money = finder.castView(view, R.id.tv_tk_money, "field 'tv_tk_money'");
        view = finder.findRequiredView(source, R.id.act_applyrefund_apply_et, "field 'act_applyrefund_apply_et'");
        target.act_applyrefund_apply_et = finder.castView(view, R.id.act_applyrefund_apply_et, "field 'act_applyrefund_apply_et'");
        // The description names both the field and the click method, so a lookup failure here
        // reports both bindings.
        view = finder.findRequiredView(source, R.id.tv_applyrefund_submit, "field 'tv_applyrefund_submit' and method 'onClick'");
        target.tv_applyrefund_submit = finder.castView(view, R.id.tv_applyrefund_submit, "field 'tv_applyrefund_submit'");
        // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the
        // first has been handled, so a quick double tap on submit calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);

            }
        });
        view = finder.findRequiredView(source, R.id.act_apply_photopicer_gv, "field 'act_apply_photopicer_gv'");
        target.act_apply_photopicer_gv = finder.castView(view, R.id.act_apply_photopicer_gv, "field 'act_apply_photopicer_gv'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the views be released with the layout; any use of them after
        // unbind meets null.
        target.act_applyrefund_rv_goods = null;
        target.ll_freight_money = null;
        target.ll_tk_money = null;
        target.tv_freight_money = null;
        target.tv_tk_money = null;
        target.act_applyrefund_apply_et = null;
        target.tv_applyrefund_submit = null;
        target.act_apply_photopicer_gv = null;
    }
}
