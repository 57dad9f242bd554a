/*
 * Binds InvoiceMessageActivity's tab bar, the two edit fields and the row that wraps the
 * tax-number field by id through the finder. Each lookup is required and cast to the field's type,
 * and unbind nulls the same four fields. No click listeners are set here; the activity wires the
 * tabs itself.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.melvirio.chwdsh.R;

public class InvoiceMessageActivity$$ViewBinder<T extends InvoiceMessageActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        target.tabLayout = (TabLayout) finder.castView((View)finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'"), R.id.tabLayout, "field 'tabLayout'");
        target.et_invoice_name = (EditText) finder.castView((View)finder.findRequiredView(source, R.id.et_invoice_name, "field 'et_invoice_name'"), R.id.et_invoice_name, "field 'et_invoice_name'");
        target.ll_invoice_num = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.ll_invoice_num, "field 'll_invoice_num'"), R.id.ll_invoice_num, "field 'll_invoice_num'");
        target.et_invoice_num = (EditText) finder.castView((View)finder.findRequiredView(source, R.id.et_invoice_num, "field 'et_invoice_num'"), R.id.et_invoice_num, "field 'et_invoice_num'");
    }

    @Override
    public void unbind(T target)
    {
        // Clears the view references so the activity no longer holds them after unbinding.
        target.tabLayout = null;
        target.et_invoice_name = null;
        target.ll_invoice_num = null;
        target.et_invoice_num = null;
    }

}
