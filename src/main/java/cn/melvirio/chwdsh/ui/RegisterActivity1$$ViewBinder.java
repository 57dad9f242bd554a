/*
 * Looks up the phone-binding screen's views by id in the given source, casts each to its widget
 * type and stores it in the target activity's fields. It also routes clicks on both text buttons
 * to the activity's single onClick. unbind clears the same four fields so the activity stops
 * holding view references after its views go away.
 */
package cn.melvirio.chwdsh.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.chwdsh.R;

public class RegisterActivity1$$ViewBinder<T extends RegisterActivity1> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The description string names the field in the error raised when a required view is
        // missing from the layout.
        target.et_register_phone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_register_phone, "field 'et_register_phone'"), R.id.et_register_phone, "field 'et_register_phone'");
        target.et_register_code = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_register_code, "field 'et_register_code'"), R.id.et_register_code, "field 'et_register_code'");
        View view;
        // One View reference serves as both the field value and the click source, so the listener
        // is attached to the exact view stored in tv_register_code.
        view = (View) finder.findRequiredView(source, R.id.tv_register_code, "field 'tv_register_code' and method 'onClick'");
        target.tv_register_code = (TextView) finder.castView(view, R.id.tv_register_code, "field 'tv_register_code'");
        // Clicks are debounced and forwarded with the clicked view, and onClick tells the two
        // buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_register_ok, "field 'tv_register_ok' and method 'onClick'");
        target.tv_register_ok = (TextView) finder.castView(view, R.id.tv_register_ok, "field 'tv_register_ok'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.et_register_phone = null;
        target.et_register_code = null;
        target.tv_register_code = null;
        target.tv_register_ok = null;
    }
}
