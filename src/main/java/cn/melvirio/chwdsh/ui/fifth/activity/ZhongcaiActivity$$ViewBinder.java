/*
 * Connects the fields of ZhongcaiActivity to the views in its layout and hooks the submit button
 * to the activity's click handler. bind looks up each required view through the ButterKnife
 * Finder, casts it to the field's type and stores it on the target. unbind sets the same six
 * fields back to null, so the activity no longer holds those views.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.chwdsh.R;

public class ZhongcaiActivity$$ViewBinder<T extends ZhongcaiActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView fails with the quoted field description when the id is missing from the
        // inflated layout, so any layout used by this activity must contain all six ids.
        target.act_applyrefund_rv_goods = finder
                .castView((View) finder.findRequiredView(source, R.id.act_applyrefund_rv_goods, "field 'act_applyrefund_rv_goods'"), R.id.act_applyrefund_rv_goods, "field 'act_applyrefund_rv_goods'");
        target.tv_apply_1 = finder
                .castView((View) finder.findRequiredView(source, R.id.tv_apply_1, "field 'tv_apply_1'"), R.id.tv_apply_1, "field 'tv_apply_1'");

        target.act_applyrefund_apply_et = finder
                .castView((View) finder.findRequiredView(source, R.id.act_applyrefund_apply_et, "field 'act_applyrefund_apply_et'"), R.id.act_applyrefund_apply_et, "field 'act_applyrefund_apply_et'");
        target.fl_apply_photos = finder
                .castView((View) finder.findRequiredView(source, R.id.fl_apply_photos, "field 'fl_apply_photos'"), R.id.fl_apply_photos, "field 'fl_apply_photos'");
        target.act_apply_photopicer_gv = finder
                .castView((View) finder.findRequiredView(source, R.id.act_apply_photopicer_gv, "field 'act_apply_photopicer_gv'"), R.id.act_apply_photopicer_gv, "field 'act_apply_photopicer_gv'");

        // The submit view is looked up once and used for both the field and the click listener.
        // The description names the field and the method, so a lookup failure points at both.
        View view2 = finder.findRequiredView(source, R.id.tv_applyrefund_submit, "field 'tv_applyrefund_submit' and method 'applyZhongcai'");
        target.tv_applyrefund_submit = finder
                .castView(view2, R.id.tv_applyrefund_submit, "field 'tv_applyrefund_submit'");
        // DebouncingOnClickListener ignores a rapid second tap until the first one has been
        // handled, so applyZhongcai is not entered twice by one quick double tap.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.applyZhongcai(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {

        // Clears the same fields that bind filled.
        target.act_applyrefund_rv_goods = null;
        target.tv_apply_1 = null;

        target.act_applyrefund_apply_et = null;
        target.fl_apply_photos = null;
        target.act_apply_photopicer_gv = null;

        target.tv_applyrefund_submit = null;
    }

}
