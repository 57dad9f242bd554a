/*
 * Binds SecondFragment's title bar and both category lists from source by id, casting each view to
 * the field's type; unbind clears the same three fields.
 */
package cn.melvirio.chwdsh.ui.second;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.melvirio.chwdsh.R;

public class SecondFragment$$ViewBinder<T extends SecondFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is required: if the view is missing, findRequiredView fails and names the field, so
    // the layout must contain rl_title, rv_category1 and rv_category2.
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_title = finder.castView(view, R.id.rl_title, "field 'rl_title'");
    view = finder.findRequiredView(source, R.id.rv_category1, "field 'rv_category1'");
    target.rv_category1 = finder.castView(view, R.id.rv_category1, "field 'rv_category1'");
    view = finder.findRequiredView(source, R.id.rv_category2, "field 'rv_category2'");
    target.rv_category2 = finder.castView(view, R.id.rv_category2, "field 'rv_category2'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the fragment keeps no references to the released views.
    target.rl_title = null;
    target.rv_category1 = null;
    target.rv_category2 = null;
  }
}
