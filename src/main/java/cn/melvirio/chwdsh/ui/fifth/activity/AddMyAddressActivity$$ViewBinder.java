/*
 * Wires the address form's six views by id onto AddMyAddressActivity, and sends taps on the area
 * text and the save text to chooseArea and addAddress. bind looks up each view with
 * findRequiredView, casts it to the field's type and assigns it on the target. unbind clears the
 * same six fields so the activity stops holding the views.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.chwdsh.R;

public class AddMyAddressActivity$$ViewBinder<T extends AddMyAddressActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is not found in the source, so every view named here
        // must be present in the inflated layout before bind runs.
        view = (View) finder.findRequiredView(source, R.id.et_address_name, "field 'et_address_name'");
        target.et_address_name = (EditText) finder.castView(view, R.id.et_address_name, "field 'et_address_name'");
        view = (View) finder.findRequiredView(source, R.id.et_address_phone, "field 'et_address_phone'");
        target.et_address_phone = (EditText) finder.castView(view, R.id.et_address_phone, "field 'et_address_phone'");
        view = (View) finder.findRequiredView(source, R.id.tv_address_area, "field 'tv_address_area' and method 'chooseArea'");
        target.tv_address_area = (TextView) finder.castView(view, R.id.tv_address_area, "field 'tv_address_area'");
        // The view found above is used both as the field and as the click target; the debouncing
        // listener drops a tap that follows another too closely, so a quick double tap opens the
        // area picker once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.chooseArea(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.et_address_info, "field 'et_address_info'");
        target.et_address_info = (EditText) finder.castView(view, R.id.et_address_info, "field 'et_address_info'");
        view = (View) finder.findRequiredView(source, R.id.cb_address_default, "field 'cb_address_default'");
        target.cb_address_default = (CheckBox) finder.castView(view, R.id.cb_address_default, "field 'cb_address_default'");
        view = (View) finder.findRequiredView(source, R.id.tv_address_save, "field 'tv_address_save' and method 'addAddress'");
        target.tv_address_save = (TextView) finder.castView(view, R.id.tv_address_save, "field 'tv_address_save'");
        // Debouncing here keeps a double tap on save from sending the save request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.addAddress(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay attached to the views.
        target.et_address_name = null;
        target.et_address_phone = null;
        target.tv_address_area = null;
        target.et_address_info = null;
        target.cb_address_default = null;
        target.tv_address_save = null;
    }

}
