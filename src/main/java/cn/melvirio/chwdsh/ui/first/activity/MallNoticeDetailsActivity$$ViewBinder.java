/*
 * Connects the four views of the notice details screen to the activity's fields. bind looks each
 * one up by resource id as a required view and casts it to the field's type. unbind clears the
 * same four fields, so the activity keeps no view references after unbinding.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melvirio.chwdsh.R;

public class MallNoticeDetailsActivity$$ViewBinder<T extends MallNoticeDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.tv_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    target.tv_author = finder.castView((View) finder.findRequiredView(source, R.id.tv_author, "field 'tv_author'"), R.id.tv_author, "field 'tv_author'");
    target.tv_add_time = finder.castView((View) finder.findRequiredView(source, R.id.tv_add_time, "field 'tv_add_time'"), R.id.tv_add_time, "field 'tv_add_time'");
    target.mWebView = finder.castView((View) finder.findRequiredView(source, R.id.mWebView, "field 'mWebView'"), R.id.mWebView, "field 'mWebView'");
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is nulled here, so a field added to bind needs a matching line here
    // too.
    target.tv_title = null;
    target.tv_author = null;
    target.tv_add_time = null;
    target.mWebView = null;
  }
}
