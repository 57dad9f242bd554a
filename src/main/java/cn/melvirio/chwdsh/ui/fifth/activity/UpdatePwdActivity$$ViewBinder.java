/*
 * Connects UpdatePwdActivity's three password fields to their views and sends clicks on the
 * confirm button to updatePwd; unbind clears the three fields.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.chwdsh.R;

public class UpdatePwdActivity$$ViewBinder<T extends cn.melvirio.chwdsh.ui.fifth.activity.UpdatePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_pwd_old, "field 'et_pwd_old'");
    target.et_pwd_old = finder.castView(view, R.id.et_pwd_old, "field 'et_pwd_old'");
    view = finder.findRequiredView(source, R.id.et_pwd_new, "field 'et_pwd_new'");
    target.et_pwd_new = finder.castView(view, R.id.et_pwd_new, "field 'et_pwd_new'");
    view = finder.findRequiredView(source, R.id.et_pwd_confirm, "field 'et_pwd_confirm'");
    target.et_pwd_confirm = finder.castView(view, R.id.et_pwd_confirm, "field 'et_pwd_confirm'");
    // The confirm button is looked up only to attach the listener and is kept in no field, so
    // unbind has nothing to clear for it; a missing id still makes bind fail.
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'updatePwd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          // updatePwd receives the clicked view; repeat clicks that arrive before the first is
          // handled are dropped by the debouncing listener.
          target.updatePwd(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.et_pwd_old = null;
    target.et_pwd_new = null;
    target.et_pwd_confirm = null;
  }
}
