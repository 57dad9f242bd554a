/*
 * Connects AddEvaluateActivity to its layout: bind finds the ll_evaluate container and the
 * tv_add_evaluate submit view, casts them onto the target, and sends debounced clicks on the
 * submit view to target.addEvaluate. findRequiredView fails at bind time if an id is absent;
 * unbind clears both fields.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.chwdsh.R;

public class AddEvaluateActivity$$ViewBinder<T extends AddEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_evaluate, "field 'll_evaluate'");
    target.ll_evaluate = (LinearLayout) finder.castView(view, R.id.ll_evaluate, "field 'll_evaluate'");
    view = finder.findRequiredView(source, R.id.tv_add_evaluate, "field 'tv_add_evaluate' and method 'addEvaluate'");
    target.tv_add_evaluate = (TextView) finder.castView(view, R.id.tv_add_evaluate, "field 'tv_add_evaluate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addEvaluate(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ll_evaluate = null;
    target.tv_add_evaluate = null;
  }
}
