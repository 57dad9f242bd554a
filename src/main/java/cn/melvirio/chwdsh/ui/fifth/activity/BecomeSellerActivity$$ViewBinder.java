/*
 * Fills the seller application screen's view fields and connects its click handlers. bind looks up
 * each view by id in source, casts it into the matching field of target, and for the clickable
 * views attaches a listener that calls back into the activity; unbind clears the same ten fields.
 * Every lookup is required, so bind needs the layout to be in place first. The three image views
 * share one handler, uploadImg, which tells them apart by view id.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.chwdsh.R;

public class BecomeSellerActivity$$ViewBinder<T extends BecomeSellerActivity> implements ButterKnife.ViewBinder<T> {

	/**
	 * Each findRequiredView throws if the id is missing from source, and the description string
	 * names the field (and method) in that error, so a renamed layout id fails here instead of
	 * leaving a null field.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.et_enterprise_name = finder.castView((View) finder.findRequiredView(source, R.id.et_enterprise_name, "field 'et_enterprise_name'"), R.id.et_enterprise_name, "field 'et_enterprise_name'");
        target.et_user_name = finder.castView((View) finder.findRequiredView(source, R.id.et_user_name, "field 'et_user_name'"), R.id.et_user_name, "field 'et_user_name'");
        target.et_user_phone = finder.castView((View) finder.findRequiredView(source, R.id.et_user_phone, "field 'et_user_phone'"), R.id.et_user_phone, "field 'et_user_phone'");
        target.et_user_idcard = finder.castView((View) finder.findRequiredView(source, R.id.et_user_idcard, "field 'et_user_idcard'"), R.id.et_user_idcard, "field 'et_user_idcard'");
        // view is reused for each clickable widget, so the listener goes onto the same instance
        // that was stored in the field.
        View view = (View) finder.findRequiredView(source, R.id.tv_address_area, "field 'tv_address_area' and method 'chooseArea'");
        target.tv_address_area = finder.castView(view, R.id.tv_address_area, "field 'tv_address_area'");
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
        // double tap opens the area dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseArea(v);
            }
        });
        target.et_address_info = finder.castView((View) finder.findRequiredView(source, R.id.et_address_info, "field 'et_address_info'"), R.id.et_address_info, "field 'et_address_info'");
        // All three image slots route to uploadImg with their own view as v, and the activity's
        // switch on v.getId() picks the slot that the next image fills.
        view = (View) finder.findRequiredView(source, R.id.iv_img_01, "field 'iv_img_01' and method 'uploadImg'");
        target.iv_img_01 = finder.castView(view, R.id.iv_img_01, "field 'iv_img_01'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.uploadImg(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_img_02, "field 'iv_img_02' and method 'uploadImg'");
        target.iv_img_02 = finder.castView(view, R.id.iv_img_02, "field 'iv_img_02'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.uploadImg(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_img_03, "field 'iv_img_03' and method 'uploadImg'");
        target.iv_img_03 = finder.castView(view, R.id.iv_img_03, "field 'iv_img_03'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.uploadImg(v);
            }
        });
        // Debouncing matters most here, because each accepted tap on tv_become_seller can send a
        // new application request.
        view = (View) finder.findRequiredView(source, R.id.tv_become_seller, "field 'tv_become_seller' and method 'becomeSeller'");
        target.tv_become_seller = finder.castView(view, R.id.tv_become_seller, "field 'tv_become_seller'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.becomeSeller(v);
            }
        });
	}

	/**
	 * Only the fields are nulled here; the listeners set in bind are not removed.
	 */
	@Override
	public void unbind(T target) {
        target.et_enterprise_name = null;
        target.et_user_name = null;
        target.et_user_phone = null;
        target.et_user_idcard = null;
        target.tv_address_area = null;
        target.et_address_info = null;
        target.iv_img_01 = null;
        target.iv_img_02 = null;
        target.iv_img_03 = null;
        target.tv_become_seller = null;
	}
}
