/*
 * Binds the return screen's views to ReturnActivity. bind finds each view by id in the source,
 * casts it to the field's type and stores it on the target, and unbind clears those fields again.
 * A required view that is absent makes the lookup fail with the quoted description, so bind must
 * run after the layout is set.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.chwdsh.R;

public class ReturnActivity$$ViewBinder<T extends ReturnActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_return_wuliu_picker, "field 'et_return_wuliu_picker'");
    target.et_return_wuliu_picker = finder.castView(view, R.id.et_return_wuliu_picker, "field 'et_return_wuliu_picker'");
    view = finder.findRequiredView(source, R.id.et_return_yno, "field 'et_return_yno'");
    target.et_return_yno = finder.castView(view, R.id.et_return_yno, "field 'et_return_yno'");
    view = finder.findRequiredView(source, R.id.act_return_btn, "field 'act_return_btn' and method 'onClick'");
    target.act_return_btn = finder.castView(view, R.id.act_return_btn, "field 'act_return_btn'");
    // Clicks on the submit layout are forwarded to target.onClick, and the debouncing listener
    // drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_return_wuliu_picker = null;
    target.et_return_yno = null;
    target.act_return_btn = null;
  }
}
