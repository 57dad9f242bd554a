/*
 * Wires the login screen's views into its fields and routes their clicks to one handler. bind
 * looks up each view by resource id in the given source, casts it to the field's type and stores
 * it on the target. Five of the eight views also get a debouncing click listener that forwards to
 * target.onClick, which then sorts clicks by view id. unbind clears the same eight fields so the
 * target keeps no view references after release.
 */
package cn.melvirio.chwdsh.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.chwdsh.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception that names the field when the id is absent from the
    // source, so a layout missing any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.et_login_phone, "field 'et_login_phone'");
    target.et_login_phone = finder.castView(view, R.id.et_login_phone, "field 'et_login_phone'");
    view = finder.findRequiredView(source, R.id.et_login_pwd, "field 'et_login_pwd'");
    target.et_login_pwd = finder.castView(view, R.id.et_login_pwd, "field 'et_login_pwd'");
    view = finder.findRequiredView(source, R.id.cb_login_pwd, "field 'cb_login_pwd'");
    target.cb_login_pwd = finder.castView(view, R.id.cb_login_pwd, "field 'cb_login_pwd'");
    // The description names both the field and the method because this view is stored and is also
    // a click source.
    view = finder.findRequiredView(source, R.id.tv_login_ok, "field 'tv_login_ok' and method 'onClick'");
    target.tv_login_ok = finder.castView(view, R.id.tv_login_ok, "field 'tv_login_ok'");
    // The debouncing listener suppresses rapid repeat clicks, so one quick double tap does not
    // start the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_register, "field 'tv_login_register' and method 'onClick'");
    target.tv_login_register = finder.castView(view, R.id.tv_login_register, "field 'tv_login_register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_find_pwd, "field 'tv_login_find_pwd' and method 'onClick'");
    target.tv_login_find_pwd = finder.castView(view, R.id.tv_login_find_pwd, "field 'tv_login_find_pwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_login_wx, "field 'iv_login_wx' and method 'onClick'");
    target.iv_login_wx = finder.castView(view, R.id.iv_login_wx, "field 'iv_login_wx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_login_qq, "field 'iv_login_qq' and method 'onClick'");
    target.iv_login_qq = finder.castView(view, R.id.iv_login_qq, "field 'iv_login_qq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the eight fields set in bind, so a view added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.et_login_phone = null;
    target.et_login_pwd = null;
    target.cb_login_pwd = null;
    target.tv_login_ok = null;
    target.tv_login_register = null;
    target.tv_login_find_pwd = null;
    target.iv_login_wx = null;
    target.iv_login_qq = null;
  }
}
