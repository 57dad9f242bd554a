/*
 * Connects the bind-email screen's six views to the activity's fields. Clicks on the send-code and
 * submit views are forwarded to the activity's onClick, and unbind nulls the same six fields.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.chwdsh.R;

public class UpdateEmailActivity$$ViewBinder<T extends UpdateEmailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.iv_email_clear = finder.castView((View) finder.findRequiredView(source, R.id.iv_email_clear, "field 'iv_email_clear'"), R.id.iv_email_clear, "field 'iv_email_clear'");
        target.et_email = finder.castView((View) finder.findRequiredView(source, R.id.et_email, "field 'et_email'"), R.id.et_email, "field 'et_email'");
        View view;
        // One lookup is kept in a local so it feeds both the field and its click listener. If the
        // layout lacks the id, findRequiredView throws with a message naming both the field and
        // onClick.
        view = (View) finder.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'onClick'");
        target.tv_code = finder.castView(view, R.id.tv_code, "field 'tv_code'");
        // Debounced, so a tap arriving before the previous one is dispatched is dropped instead of
        // asking for a second code.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.iv_code_clear = finder.castView((View) finder.findRequiredView(source, R.id.iv_code_clear, "field 'iv_code_clear'"), R.id.iv_code_clear, "field 'iv_code_clear'");
        target.et_code = finder.castView((View) finder.findRequiredView(source, R.id.et_code, "field 'et_code'"), R.id.et_code, "field 'et_code'");
        // The submit view is bound the same way, and its clicks reach updateEmail through
        // onClick's id switch.
        view = (View) finder.findRequiredView(source, R.id.tv_update_email, "field 'tv_update_email' and method 'onClick'");
        target.tv_update_email = finder.castView(view, R.id.tv_update_email, "field 'tv_update_email'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.iv_email_clear = null;
        target.et_email = null;
        target.tv_code = null;
        target.iv_code_clear = null;
        target.et_code = null;
        target.tv_update_email = null;
    }
}
