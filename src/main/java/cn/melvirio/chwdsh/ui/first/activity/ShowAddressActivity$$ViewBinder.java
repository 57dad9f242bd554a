/*
 * Binds the tv_address and tv_name text views of a ShowAddressActivity in bind, looking each up by
 * its id as a required view. unbind sets both fields back to null so the activity no longer holds
 * its view references.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melvirio.chwdsh.R;

public class ShowAddressActivity$$ViewBinder<T extends cn.melvirio.chwdsh.ui.first.activity.ShowAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
  }

  @Override
  public void unbind(T target) {
    target.tv_address = null;
    target.tv_name = null;
  }
}
