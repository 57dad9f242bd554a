/*
 * Binds the iv_qrcode image view of a Show2WeimaActivity from the given source when bind runs,
 * looking it up as a required view, and sets the field back to null in unbind so the target drops
 * the view.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.melvirio.chwdsh.R;

public class Show2WeimaActivity$$ViewBinder<T extends cn.melvirio.chwdsh.ui.first.activity.Show2WeimaActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'iv_qrcode'");
    target.iv_qrcode = finder.castView(view, R.id.iv_qrcode, "field 'iv_qrcode'");
  }

  @Override
  public void unbind(T target) {
    target.iv_qrcode = null;
  }
}
