/*
 * Connects an AfterSaleListActivity's tabLayout and viewPager fields to the views with those ids
 * in the source, casting each to the field's type. unbind nulls both fields. A missing id fails
 * during bind.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import butterknife.ButterKnife;

import cn.melvirio.chwdsh.R;

public class AfterSaleListActivity$$ViewBinder<T extends AfterSaleListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'"), R.id.tabLayout, "field 'tabLayout'");
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
