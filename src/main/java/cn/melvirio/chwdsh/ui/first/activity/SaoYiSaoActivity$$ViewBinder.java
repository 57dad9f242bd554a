/*
 * Binds the flash check box of a SaoYiSaoActivity to its field and forwards each change of its
 * checked state to target.openFlash with the new state; unbind clears the field.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import cn.melvirio.chwdsh.R;

public class SaoYiSaoActivity$$ViewBinder<T extends SaoYiSaoActivity>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.cb_qrcode_flash,
				"field 'cb_qrcode_flash' and method 'openFlash'");
		target.cb_qrcode_flash = (CheckBox) finder.castView(view, R.id.cb_qrcode_flash,
				"field 'cb_qrcode_flash'");
		((CompoundButton) view)
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						target.openFlash(buttonView, isChecked);
					}
				});
	}

	@Override
	public void unbind(T target) {
		// The listener added in bind stays on the view after the field is cleared.
		target.cb_qrcode_flash = null;
	}
}
