/*
 * Binds the password screen's views from the given source into the target activity: two password
 * fields, each with a checkbox, plus the confirm button and two agreement links. The three text
 * views share one debounced listener path into the activity's onClick, which switches on view id.
 * unbind nulls all seven fields so the activity no longer refers to the views after teardown.
 */
package cn.melvirio.chwdsh.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.chwdsh.R;

public class RegisterActivity2$$ViewBinder<T extends RegisterActivity2> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required, and the description string names the field in the error raised
        // when the layout lacks that id.
        target.et_register_pwd1 = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_register_pwd1, "field 'et_register_pwd1'"), R.id.et_register_pwd1, "field 'et_register_pwd1'");
        // The checkboxes are only bound here; the activity's initView installs their change
        // listeners later.
        target.cb_register_pwd1 = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_register_pwd1, "field 'cb_register_pwd1'"), R.id.cb_register_pwd1, "field 'cb_register_pwd1'");
        target.et_register_pwd2 = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_register_pwd2, "field 'et_register_pwd2'"), R.id.et_register_pwd2, "field 'et_register_pwd2'");
        target.cb_register_pwd2 = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_register_pwd2, "field 'cb_register_pwd2'"), R.id.cb_register_pwd2, "field 'cb_register_pwd2'");
        View view;
        // view is reused for each clickable widget, so the listener goes on the same instance that
        // is assigned to the field.
        view = (View) finder.findRequiredView(source, R.id.tv_register_ok, "field 'tv_register_ok' and method 'onClick'");
        target.tv_register_ok = (TextView) finder.castView(view, R.id.tv_register_ok, "field 'tv_register_ok'");
        // Rapid repeat taps are dropped by the debouncing listener before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_register_agreement, "field 'tv_register_agreement' and method 'onClick'");
        target.tv_register_agreement = (TextView) finder.castView(view, R.id.tv_register_agreement, "field 'tv_register_agreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_private_agreement, "field 'tv_private_agreement' and method 'onClick'");
        target.tv_private_agreement = (TextView) finder.castView(view, R.id.tv_private_agreement, "field 'tv_private_agreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.et_register_pwd1 = null;
        target.cb_register_pwd1 = null;
        target.et_register_pwd2 = null;
        target.cb_register_pwd2 = null;
        target.tv_register_ok = null;
        target.tv_register_agreement = null;
        target.tv_private_agreement = null;
    }
}
