/*
 * Binds the search screen's six views to SearchActivity's fields and wires two handlers. Taps on
 * tv_search go through a debouncing click listener to startSearch. Editor actions on et_search are
 * forwarded to onEditorAction, whose boolean result is returned, so the activity decides whether
 * the action is consumed. unbind nulls the six fields but leaves the listeners attached to the
 * views.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.aframework.widget.flowlayout.TagFlowLayout;
import cn.melvirio.chwdsh.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.rl_search = finder.castView((View) finder.findRequiredView(source, R.id.rl_search, "field 'rl_search'"), R.id.rl_search, "field 'rl_search'");
    target.iv_back = finder.castView((View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'"), R.id.iv_back, "field 'iv_back'");
    // One local is reused for the two views that need both a field assignment and a listener.
    View view;
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'startSearch'");
    target.tv_search = finder.castView(view, R.id.tv_search, "field 'tv_search'");
    // DebouncingOnClickListener ignores further clicks until a re-enable posted on the main thread
    // has run, so a rapid double tap calls startSearch once.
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
        // Returning true tells the TextView the action was handled, and the activity does that
        // only for the search action.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    target.tabLayout = finder.castView((View) finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'"), R.id.tabLayout, "field 'tabLayout'");
    target.tagLayout = finder.castView((View) finder.findRequiredView(source, R.id.tagLayout, "field 'tagLayout'"), R.id.tagLayout, "field 'tagLayout'");
  }

  @Override
  public void unbind(T target) {
    target.rl_search = null;
    target.iv_back = null;
    target.tv_search = null;
    target.et_search = null;
    target.tabLayout = null;
    target.tagLayout = null;
  }
}
