/*
 * Binds the after-sale form's five views by id onto AfterSaleActivity and sends taps on the submit
 * text to afterSale(View). bind looks up, casts and assigns each field in turn, and unbind sets
 * all five back to null.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.chwdsh.R;
import cn.melvirio.wximageselector.view.PhotoPickerGridView;

public class AfterSaleActivity$$ViewBinder<T extends AfterSaleActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.btn_type1, "field 'btn_type1'");
        target.btn_type1 = (RadioButton) finder.castView(view, R.id.btn_type1, "field 'btn_type1'");
        view = (View) finder.findRequiredView(source, R.id.btn_type2, "field 'btn_type2'");
        target.btn_type2 = (RadioButton) finder.castView(view, R.id.btn_type2, "field 'btn_type2'");
        view = (View) finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
        target.et_content = (EditText) finder.castView(view, R.id.et_content, "field 'et_content'");
        view = (View) finder.findRequiredView(source, R.id.gv_pic, "field 'gv_pic'");
        // The view with id gv_pic must be a PhotoPickerGridView; castView fails when the view it
        // finds is of another type.
        target.gv_pic = (PhotoPickerGridView) finder.castView(view, R.id.gv_pic, "field 'gv_pic'");
        view = (View) finder.findRequiredView(source, R.id.tv_after_sale, "field 'tv_after_sale' and method 'afterSale'");
        target.tv_after_sale = (TextView) finder.castView(view, R.id.tv_after_sale, "field 'tv_after_sale'");
        // Debouncing drops a second tap that follows the first too closely, so a quick double tap
        // submits only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.afterSale(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.btn_type1 = null;
        target.btn_type2 = null;
        target.et_content = null;
        target.gv_pic = null;
        target.tv_after_sale = null;
    }

}
