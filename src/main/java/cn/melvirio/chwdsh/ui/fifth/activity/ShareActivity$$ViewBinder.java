/*
 * Binds the share screen's QR image and four share rows to ShareActivity's fields. Each row gets
 * one listener that forwards to target.onClick, while the QR image gets a field only. unbind
 * clears all five fields.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.chwdsh.R;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing, so every view here
    // must exist in the inflated layout.
    target.iv_qrcode = finder.castView(finder.findRequiredView(source, R.id.iv_qrcode, "field 'iv_qrcode'"), R.id.iv_qrcode, "field 'iv_qrcode'");
    view = finder.findRequiredView(source, R.id.tv_share_qq, "field 'tv_share_qq' and method 'onClick'");
    target.tv_share_qq = finder.castView(view, R.id.tv_share_qq, "field 'tv_share_qq'");
    // The debouncing listener ignores a repeat click that arrives before the previous one is
    // handled, so one tap starts one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share_qzone, "field 'tv_share_qzone' and method 'onClick'");
    target.tv_share_qzone = finder.castView(view, R.id.tv_share_qzone, "field 'tv_share_qzone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share_wx, "field 'tv_share_wx' and method 'onClick'");
    target.tv_share_wx = finder.castView(view, R.id.tv_share_wx, "field 'tv_share_wx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share_wzone, "field 'tv_share_wzone' and method 'onClick'");
    target.tv_share_wzone = finder.castView(view, R.id.tv_share_wzone, "field 'tv_share_wzone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.iv_qrcode = null;
    target.tv_share_qq = null;
    target.tv_share_qzone = null;
    target.tv_share_wx = null;
    target.tv_share_wzone = null;
  }
}
