/*
 * Connects UpdateTlpayPhoneActivity's six view fields to their views and sends clicks on the code
 * and submit buttons to onClick; unbind clears the same six fields. The set matches
 * UpdatePhoneActivity's binder minus the password field and its clear icon, so the layout needs
 * only these six ids.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.chwdsh.R;

public class UpdateTlpayPhoneActivity$$ViewBinder<T extends cn.melvirio.chwdsh.ui.fifth.activity.UpdateTlpayPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_phone_clear, "field 'iv_phone_clear'");
    target.iv_phone_clear = finder.castView(view, R.id.iv_phone_clear, "field 'iv_phone_clear'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    // The code button is both stored and given a listener; the description names both, so an error
    // for a missing id shows which uses it served.
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'onClick'");
    target.tv_code = finder.castView(view, R.id.tv_code, "field 'tv_code'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_code_clear, "field 'iv_code_clear'");
    target.iv_code_clear = finder.castView(view, R.id.iv_code_clear, "field 'iv_code_clear'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    // Both listeners call the same onClick, which switches on the view id to tell the two buttons
    // apart.
    view = finder.findRequiredView(source, R.id.tv_update_phone, "field 'tv_update_phone' and method 'onClick'");
    target.tv_update_phone = finder.castView(view, R.id.tv_update_phone, "field 'tv_update_phone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views; the listeners stay
    // attached.
    target.iv_phone_clear = null;
    target.et_phone = null;
    target.tv_code = null;
    target.iv_code_clear = null;
    target.et_code = null;
    target.tv_update_phone = null;
  }
}
