/*
 * Connects the four comment filter radio buttons of a GoodsCommentsActivity to its fields and to
 * its single check handler. bind looks up each button by id in source, casts it, stores it in the
 * matching target field, then attaches a listener that forwards every check change to
 * target.onCheckedChanged; unbind clears the four fields again.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import cn.melvirio.chwdsh.R;

public class GoodsCommentsActivity$$ViewBinder<T extends GoodsCommentsActivity>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for all four lookups, so each block finishes its cast and listener
		// before the next lookup overwrites it.
		View view;
		// The description text names the field and method that need this view, for the error the
		// finder raises when the id is not found in source.
		view = finder.findRequiredView(source, R.id.rb_goods_comments1,
				"field 'rb_goods_comments1' and method 'onCheckedChanged'");
		target.rb_goods_comments1 = (RadioButton) finder.castView(view,
				R.id.rb_goods_comments1, "field 'rb_goods_comments1'");
		((CompoundButton) view)
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// All four listeners call the same target method, which tells the buttons
						// apart by the view id.
						target.onCheckedChanged(buttonView, isChecked);
					}
				});
		view = finder.findRequiredView(source, R.id.rb_goods_comments2,
				"field 'rb_goods_comments2' and method 'onCheckedChanged'");
		target.rb_goods_comments2 = (RadioButton) finder.castView(view,
				R.id.rb_goods_comments2, "field 'rb_goods_comments2'");
		((CompoundButton) view)
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						target.onCheckedChanged(buttonView, isChecked);
					}
				});
		view = finder.findRequiredView(source, R.id.rb_goods_comments3,
				"field 'rb_goods_comments3' and method 'onCheckedChanged'");
		target.rb_goods_comments3 = (RadioButton) finder.castView(view,
				R.id.rb_goods_comments3, "field 'rb_goods_comments3'");
		((CompoundButton) view)
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						target.onCheckedChanged(buttonView, isChecked);
					}
				});
		view = finder.findRequiredView(source, R.id.rb_goods_comments4,
				"field 'rb_goods_comments4' and method 'onCheckedChanged'");
		target.rb_goods_comments4 = (RadioButton) finder.castView(view,
				R.id.rb_goods_comments4, "field 'rb_goods_comments4'");
		((CompoundButton) view)
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						target.onCheckedChanged(buttonView, isChecked);
					}
				});
	}

	@Override
	public void unbind(T target) {
		// Only the fields are cleared; the listeners set in bind stay attached to the views.
		target.rb_goods_comments1 = null;
		target.rb_goods_comments2 = null;
		target.rb_goods_comments3 = null;
		target.rb_goods_comments4 = null;
	}
}
