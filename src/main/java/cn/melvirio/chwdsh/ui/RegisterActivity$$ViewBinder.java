/*
 * Binds RegisterActivity's layout views into its fields by id and routes clicks on four views to
 * target.onClick. bind must run before the activity touches those fields. unbind clears the fields
 * again.
 */
package cn.melvirio.chwdsh.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.chwdsh.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception when an id is missing from source; the description
   * string names the field or method for that message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_register_logo, "field 'iv_register_logo'");
    target.iv_register_logo = finder.castView(view, R.id.iv_register_logo, "field 'iv_register_logo'");
    view = finder.findRequiredView(source, R.id.line_logo, "field 'line_logo'");
    // line_logo is declared as a plain View, so no cast is needed.
    target.line_logo = view;
    view = finder.findRequiredView(source, R.id.et_register_phone, "field 'et_register_phone'");
    target.et_register_phone = finder.castView(view, R.id.et_register_phone, "field 'et_register_phone'");
    view = finder.findRequiredView(source, R.id.et_register_code, "field 'et_register_code'");
    target.et_register_code = finder.castView(view, R.id.et_register_code, "field 'et_register_code'");
    view = finder.findRequiredView(source, R.id.tv_register_code, "field 'tv_register_code' and method 'onClick'");
    target.tv_register_code = finder.castView(view, R.id.tv_register_code, "field 'tv_register_code'");
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap does not request
    // the verification code twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_register_pwd1, "field 'et_register_pwd1'");
    target.et_register_pwd1 = finder.castView(view, R.id.et_register_pwd1, "field 'et_register_pwd1'");
    view = finder.findRequiredView(source, R.id.cb_register_pwd1, "field 'cb_register_pwd1'");
    target.cb_register_pwd1 = finder.castView(view, R.id.cb_register_pwd1, "field 'cb_register_pwd1'");
    view = finder.findRequiredView(source, R.id.et_register_pwd2, "field 'et_register_pwd2'");
    target.et_register_pwd2 = finder.castView(view, R.id.et_register_pwd2, "field 'et_register_pwd2'");
    view = finder.findRequiredView(source, R.id.cb_register_pwd2, "field 'cb_register_pwd2'");
    target.cb_register_pwd2 = finder.castView(view, R.id.cb_register_pwd2, "field 'cb_register_pwd2'");
    view = finder.findRequiredView(source, R.id.tv_register_ok, "field 'tv_register_ok' and method 'onClick'");
    target.tv_register_ok = finder.castView(view, R.id.tv_register_ok, "field 'tv_register_ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_register_agreement, "field 'll_register_agreement'");
    target.ll_register_agreement = finder.castView(view, R.id.ll_register_agreement, "field 'll_register_agreement'");
    view = finder.findRequiredView(source, R.id.tv_register_agreement, "field 'tv_register_agreement' and method 'onClick'");
    target.tv_register_agreement = finder.castView(view, R.id.tv_register_agreement, "field 'tv_register_agreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_private_agreement has no field; only its click listener is attached, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_private_agreement, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls all twelve bound fields; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.iv_register_logo = null;
    target.line_logo = null;
    target.et_register_phone = null;
    target.et_register_code = null;
    target.tv_register_code = null;
    target.et_register_pwd1 = null;
    target.cb_register_pwd1 = null;
    target.et_register_pwd2 = null;
    target.cb_register_pwd2 = null;
    target.tv_register_ok = null;
    target.ll_register_agreement = null;
    target.tv_register_agreement = null;
  }
}
