/*
 * Connects the settings screen's layout to SettingActivity's fields and click handler, and
 * detaches the fields again. bind looks up each of nine views by resource id inside source and
 * casts it into the matching field. For the six tappable rows it also attaches one listener that
 * forwards to target.onClick. unbind clears the same nine fields. bind must run after the layout
 * has been inflated into source, and the activity's field names and onClick method must match the
 * ones used here.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.chwdsh.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target and finder are final because the anonymous listeners below capture them. Every listener
   * calls the same onClick, which tells the rows apart by view id.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from source, so a
    // layout missing any of these rows breaks binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_update_pwd, "field 'tv_update_pwd' and method 'onClick'");
    target.tv_update_pwd = finder.castView(view, R.id.tv_update_pwd, "field 'tv_update_pwd'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_cache, tv_new and tv_version_name are display-only: each gets a field but no listener,
    // and their ids are left out of onClick's id list.
    target.tv_cache = finder.castView(finder.findRequiredView(source, R.id.tv_cache, "field 'tv_cache'"), R.id.tv_cache, "field 'tv_cache'");
    view = finder.findRequiredView(source, R.id.tv_clear_cache, "field 'tv_clear_cache' and method 'onClick'");
    target.tv_clear_cache = finder.castView(view, R.id.tv_clear_cache, "field 'tv_clear_cache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_new = finder.castView(finder.findRequiredView(source, R.id.tv_new, "field 'tv_new'"), R.id.tv_new, "field 'tv_new'");
    target.tv_version_name = finder.castView(finder.findRequiredView(source, R.id.tv_version_name, "field 'tv_version_name'"), R.id.tv_version_name, "field 'tv_version_name'");
    view = finder.findRequiredView(source, R.id.tv_upgrade, "field 'tv_upgrade' and method 'onClick'");
    target.tv_upgrade = finder.castView(view, R.id.tv_upgrade, "field 'tv_upgrade'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_about_us, "field 'tv_about_us' and method 'onClick'");
    target.tv_about_us = finder.castView(view, R.id.tv_about_us, "field 'tv_about_us'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agreement_show, "field 'tv_agreement_show' and method 'onClick'");
    target.tv_agreement_show = finder.castView(view, R.id.tv_agreement_show, "field 'tv_agreement_show'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_logout, "field 'tv_logout' and method 'onClick'");
    target.tv_logout = finder.castView(view, R.id.tv_logout, "field 'tv_logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling the fields lets the views be released along with the activity; listeners already set
   * on the views are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.tv_update_pwd = null;
    target.tv_cache = null;
    target.tv_clear_cache = null;
    target.tv_new = null;
    target.tv_version_name = null;
    target.tv_upgrade = null;
    target.tv_about_us = null;
    target.tv_agreement_show = null;
    target.tv_logout = null;
  }
}
