/*
 * Wires AddCardActivity's form fields, the two card-type radio buttons, the two credit-only rows
 * and the submit row to the inflated layout. bind looks up and casts each view in turn and
 * attaches a click handler to the submit row that forwards to the activity's onClick. unbind
 * clears every field but leaves that listener on the view.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.chwdsh.R;

public class AddCardActivity$$ViewBinder<T extends AddCardActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with the quoted description if the id is missing from source, so all
        // eleven views must exist in the layout before the activity can bind.
        view = finder.findRequiredView(source, R.id.et_addcard_truename, "field 'et_addcard_truename'");
        target.et_addcard_truename = finder.castView(view, R.id.et_addcard_truename, "field 'et_addcard_truename'");
        view = finder.findRequiredView(source, R.id.et_addcard_cid, "field 'et_addcard_cid'");
        target.et_addcard_cid = finder.castView(view, R.id.et_addcard_cid, "field 'et_addcard_cid'");
        view = finder.findRequiredView(source, R.id.et_addcard_bphone, "field 'et_addcard_bphone'");
        target.et_addcard_bphone = finder.castView(view, R.id.et_addcard_bphone, "field 'et_addcard_bphone'");
        view = finder.findRequiredView(source, R.id.et_addcard_bankcardno, "field 'et_addcard_bankcardno'");
        target.et_addcard_bankcardno = finder.castView(view, R.id.et_addcard_bankcardno, "field 'et_addcard_bankcardno'");
        view = finder.findRequiredView(source, R.id.et_addcard_type_rb1, "field 'et_addcard_type_rb1'");
        target.et_addcard_type_rb1 = finder.castView(view, R.id.et_addcard_type_rb1, "field 'et_addcard_type_rb1'");
        view = finder.findRequiredView(source, R.id.et_addcard_type_rb2, "field 'et_addcard_type_rb2'");
        target.et_addcard_type_rb2 = finder.castView(view, R.id.et_addcard_type_rb2, "field 'et_addcard_type_rb2'");
        view = finder.findRequiredView(source, R.id.et_addcard_useable_time, "field 'et_addcard_useable_time'");
        target.et_addcard_useable_time = finder.castView(view, R.id.et_addcard_useable_time, "field 'et_addcard_useable_time'");
        view = finder.findRequiredView(source, R.id.et_addcard_cvv2, "field 'et_addcard_cvv2'");
        target.et_addcard_cvv2 = finder.castView(view, R.id.et_addcard_cvv2, "field 'et_addcard_cvv2'");
        view = finder.findRequiredView(source, R.id.ll_addcard_usetime, "field 'll_addcard_usetime'");
        target.ll_addcard_usetime = finder.castView(view, R.id.ll_addcard_usetime, "field 'll_addcard_usetime'");
        view = finder.findRequiredView(source, R.id.ll_addcard_cvv2, "field 'll_addcard_cvv2'");
        target.ll_addcard_cvv2 = finder.castView(view, R.id.ll_addcard_cvv2, "field 'll_addcard_cvv2'");
        // The description names both the field and onClick because this one view feeds the field
        // assignment and the click binding below, and a failed lookup reports both uses.
        view = finder.findRequiredView(source, R.id.act_cardlist_add_1st_bt, "field 'act_cardlist_add_1st_bt' and method 'onClick'");
        target.act_cardlist_add_1st_bt = finder.castView(view, R.id.act_cardlist_add_1st_bt, "field 'act_cardlist_add_1st_bt'");
        // DebouncingOnClickListener ignores a repeat click that arrives while an earlier one is
        // still being handled, which helps keep a quick double tap on the submit row from starting
        // two submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields releases the activity's view references, and code that reads them
        // afterwards sees null.
        target.et_addcard_truename = null;
        target.et_addcard_cid = null;
        target.et_addcard_bphone = null;
        target.et_addcard_bankcardno = null;
        target.et_addcard_type_rb1 = null;
        target.et_addcard_type_rb2 = null;
        target.et_addcard_useable_time = null;
        target.et_addcard_cvv2 = null;
        target.ll_addcard_usetime = null;
        target.ll_addcard_cvv2 = null;
        target.act_cardlist_add_1st_bt = null;
    }
}
