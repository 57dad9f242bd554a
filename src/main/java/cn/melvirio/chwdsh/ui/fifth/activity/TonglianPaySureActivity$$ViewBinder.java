/*
 * Wires the payment-confirmation screen's views into the activity's fields and sends pay-button
 * clicks to the activity's onClick handler. bind fills three fields, and unbind clears the same
 * three.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.chwdsh.R;

public class TonglianPaySureActivity$$ViewBinder<T extends TonglianPaySureActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.et_addcard2_verfycode = finder.castView((View) finder.findRequiredView(source, R.id.et_addcard2_verfycode, "field 'et_addcard2_verfycode'"), R.id.et_addcard2_verfycode, "field 'et_addcard2_verfycode'");
        target.act_addcard2_2nd_subtv = finder.castView((View) finder.findRequiredView(source, R.id.act_addcard2_2nd_subtv, "field 'act_addcard2_2nd_subtv'"), R.id.act_addcard2_2nd_subtv, "field 'act_addcard2_2nd_subtv'");
        View view;
        // The pay button is looked up once and kept in view, so the same reference both fills the
        // field and gets the click listener. findRequiredView fails loudly if the layout has no
        // view with this id.
        view = (View) finder.findRequiredView(source, R.id.act_addcard2_2nd_btn, "field 'act_addcard2_2nd_btn' and method 'onClick'");
        target.act_addcard2_2nd_btn = finder.castView(view, R.id.act_addcard2_2nd_btn, "field 'act_addcard2_2nd_btn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the activity's references to the layout's views.
        target.et_addcard2_verfycode = null;
        target.act_addcard2_2nd_subtv = null;
        target.act_addcard2_2nd_btn = null;
    }
}
