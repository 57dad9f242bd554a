/*
 * Wires AddOrderActivity2's layout views into its fields and click handlers, matching the
 * activity's @Bind and @OnClick annotations. bind runs after the layout is set. It resolves each
 * id from the source, casts it to the field's declared type and, for the add-address, contact and
 * submit views, forwards clicks to the activity. unbind clears the same nine fields.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.chwdsh.R;

public class AddOrderActivity2$$ViewBinder<T extends AddOrderActivity2> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // the layout, so every id bound here must exist in the activity's layout; castView then
        // converts the found view to the field's declared type.
        view = finder.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.mScrollView, "field 'mScrollView'");
        view = finder.findRequiredView(source, R.id.tv_add_address, "field 'tv_add_address' and method 'addAddress'");
        target.tv_add_address = finder.castView(view, R.id.tv_add_address, "field 'tv_add_address'");
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so a quick double tap calls the activity's handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.addAddress(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_order_contact, "field 'll_order_contact' and method 'chooseAddress'");
        target.ll_order_contact = finder.castView(view, R.id.ll_order_contact, "field 'll_order_contact'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.chooseAddress(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_order_contact_name, "field 'tv_order_contact_name'");
        target.tv_order_contact_name = finder.castView(view, R.id.tv_order_contact_name, "field 'tv_order_contact_name'");
        view = finder.findRequiredView(source, R.id.tv_order_contact_phone, "field 'tv_order_contact_phone'");
        target.tv_order_contact_phone = finder.castView(view, R.id.tv_order_contact_phone, "field 'tv_order_contact_phone'");
        view = finder.findRequiredView(source, R.id.tv_order_contact_address, "field 'tv_order_contact_address'");
        target.tv_order_contact_address = finder.castView(view, R.id.tv_order_contact_address, "field 'tv_order_contact_address'");
        view = finder.findRequiredView(source, R.id.ll_order, "field 'll_order'");
        target.ll_order = finder.castView(view, R.id.ll_order, "field 'll_order'");
        view = finder.findRequiredView(source, R.id.tv_price_all, "field 'tv_price_all'");
        target.tv_price_all = finder.castView(view, R.id.tv_price_all, "field 'tv_price_all'");
        // The submit button gets the same debounce, which keeps a double tap from running addOrder
        // twice.
        view = finder.findRequiredView(source, R.id.tv_add_order, "field 'tv_add_order' and method 'addOrder'");
        target.tv_add_order = finder.castView(view, R.id.tv_add_order, "field 'tv_add_order'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.addOrder(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mScrollView = null;
        target.tv_add_address = null;
        target.ll_order_contact = null;
        target.tv_order_contact_name = null;
        target.tv_order_contact_phone = null;
        target.tv_order_contact_address = null;
        target.ll_order = null;
        target.tv_price_all = null;
        target.tv_add_order = null;
    }
}
