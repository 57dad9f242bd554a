/*
 * Binds the real-name verification screen to ShimingActivity. bind finds each view by id in the
 * source, casts it and assigns it to the target's fields, and unbind sets the same eight fields
 * back to null. Three of the views (the skip text, the get-code text and the submit layout) also
 * get click listeners. All three forward to the single target.onClick, which tells them apart by
 * view id. A missing required view makes the lookup fail with the quoted description, so bind must
 * run after the layout is set.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.chwdsh.R;

public class ShimingActivity$$ViewBinder<T extends ShimingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_title = finder.castView(view, R.id.rl_title, "field 'rl_title'");
    view = finder.findRequiredView(source, R.id.tv_pass, "field 'tv_pass' and method 'onClick'");
    target.tv_pass = finder.castView(view, R.id.tv_pass, "field 'tv_pass'");
    // The debouncing listener drops rapid repeat taps on the skip text before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_shiming_truename, "field 'et_shiming_truename'");
    target.et_shiming_truename = finder.castView(view, R.id.et_shiming_truename, "field 'et_shiming_truename'");
    view = finder.findRequiredView(source, R.id.et_shiming_cid, "field 'et_shiming_cid'");
    target.et_shiming_cid = finder.castView(view, R.id.et_shiming_cid, "field 'et_shiming_cid'");
    view = finder.findRequiredView(source, R.id.et_shiming_phone, "field 'et_shiming_phone'");
    target.et_shiming_phone = finder.castView(view, R.id.et_shiming_phone, "field 'et_shiming_phone'");
    view = finder.findRequiredView(source, R.id.et_shiming_code, "field 'et_shiming_code'");
    target.et_shiming_code = finder.castView(view, R.id.et_shiming_code, "field 'et_shiming_code'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'onClick'");
    target.tv_code = finder.castView(view, R.id.tv_code, "field 'tv_code'");
    // The get-code text gets the same debounced forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_shiming_submit_bt, "field 'act_shiming_submit_bt' and method 'onClick'");
    target.act_shiming_submit_bt = finder.castView(view, R.id.act_shiming_submit_bt, "field 'act_shiming_submit_bt'");
    // The submit layout gets the same debounced forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases all eight view references that bind stored, so the activity no longer holds them.
   */
  @Override public void unbind(T target) {
    target.rl_title = null;
    target.tv_pass = null;
    target.et_shiming_truename = null;
    target.et_shiming_cid = null;
    target.et_shiming_phone = null;
    target.et_shiming_code = null;
    target.tv_code = null;
    target.act_shiming_submit_bt = null;
  }
}
