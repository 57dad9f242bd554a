/*
 * Binds the result screen's search bar views to SearchResultActivity's four fields. It attaches a
 * debounced click listener on tv_search that calls startSearch, and an editor action listener on
 * et_search that returns onEditorAction's result. unbind clears only those four fields.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.chwdsh.R;

public class SearchResultActivity$$ViewBinder<T extends SearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.rl_search = finder.castView((View) finder.findRequiredView(source, R.id.rl_search, "field 'rl_search'"), R.id.rl_search, "field 'rl_search'");
    target.iv_back = finder.castView((View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'"), R.id.iv_back, "field 'iv_back'");
    // tv_search and et_search are each looked up once and held here, because the same object
    // receives both the cast field and a listener.
    View view;
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'startSearch'");
    target.tv_search = finder.castView(view, R.id.tv_search, "field 'tv_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSearch(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'onEditorAction'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    ((TextView) view).setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Passes all three arguments through unchanged, so the activity sees the real action id
        // and event.
        return target.onEditorAction(p0, p1, p2);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rl_search = null;
    target.iv_back = null;
    target.tv_search = null;
    target.et_search = null;
  }
}
