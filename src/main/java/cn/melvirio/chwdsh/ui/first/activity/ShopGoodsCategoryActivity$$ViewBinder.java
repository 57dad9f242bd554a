/*
 * Binds no fields, only a debounced click listener on tv_all_category that calls goCategoryGoods,
 * so unbind has nothing to clear.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.chwdsh.R;

public class ShopGoodsCategoryActivity$$ViewBinder<T extends ShopGoodsCategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is required, so binding fails if the layout lacks tv_all_category.
    view = finder.findRequiredView(source, R.id.tv_all_category, "method 'goCategoryGoods'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCategoryGoods(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
