/*
 * Connects the street-view screen's layout to the activity's fields and sends the layout's events
 * to the activity's handler methods. bind looks up each view by ID in the source, casts it to the
 * field's type and stores it. For the five text views that have handlers, it also attaches a click
 * listener that passes the clicked view on. The checkbox gets a checked-change listener instead.
 * unbind clears the same fourteen fields, so the activity stops holding the views.
 */
package cn.melvirio.chwdsh.ui.third.activity;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.chwdsh.R;

public class GoShoppingActivity$$ViewBinder<T extends GoShoppingActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with an error that quotes this description when the ID is missing
		// from the source, so every bound view must exist in the layout.
		view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
		target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
		view = finder.findRequiredView(source, R.id.moveLayout, "field 'moveLayout'");
		target.moveLayout = finder.castView(view, R.id.moveLayout, "field 'moveLayout'");
		view = finder.findRequiredView(source, R.id.ll_top, "field 'll_top'");
		target.ll_top = finder.castView(view, R.id.ll_top, "field 'll_top'");
		view = finder.findRequiredView(source, R.id.ll_middle, "field 'll_middle'");
		target.ll_middle = finder.castView(view, R.id.ll_middle, "field 'll_middle'");
		view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
		target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
		// The description names the handler as well, because this same view also sends its clicks
		// to chooseCity below.
		view = finder.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'chooseCity'");
		target.tv_city = finder.castView(view, R.id.tv_city, "field 'tv_city'");
		// DebouncingOnClickListener ignores a click that follows too soon after one it has already
		// accepted, so a quick double tap runs chooseCity only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.chooseCity(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'chooseAddress'");
		target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.chooseAddress(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tv_refresh' and method 'refreshData'");
		target.tv_refresh = finder.castView(view, R.id.tv_refresh, "field 'tv_refresh'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.refreshData(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_location, "field 'tv_location' and method 'toLocation'");
		target.tv_location = finder.castView(view, R.id.tv_location, "field 'tv_location'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.toLocation(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_menu, "field 'tv_menu' and method 'chooseMenu'");
		target.tv_menu = finder.castView(view, R.id.tv_menu, "field 'tv_menu'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.chooseMenu(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_left, "field 'tv_left'");
		target.tv_left = finder.castView(view, R.id.tv_left, "field 'tv_left'");
		view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
		target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
		view = finder.findRequiredView(source, R.id.seekBar, "field 'seekBar'");
		target.seekBar = finder.castView(view, R.id.seekBar, "field 'seekBar'");
		view = finder.findRequiredView(source, R.id.cb_full, "field 'cb_full' and method 'onFullScreen'");
		target.cb_full = finder.castView(view, R.id.cb_full, "field 'cb_full'");
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				target.onFullScreen(buttonView, isChecked);
			}
		});
	}
	@Override
	public void unbind(T target) {
		// Clears every field that bind set. The listeners already attached to the views stay in
		// place.
		target.scrollView = null;
		target.moveLayout = null;
		target.ll_top = null;
		target.ll_middle = null;
		target.ll_bottom = null;
		target.tv_city = null;
		target.tv_address = null;
		target.tv_refresh = null;
		target.tv_location = null;
		target.tv_menu = null;
		target.tv_left = null;
		target.tv_right = null;
		target.seekBar = null;
		target.cb_full = null;
	}
}
