/*
 * Connects the card list screen's views: it stores the list view and the add-card row in their
 * fields and forwards debounced clicks on the add row to the activity's onClick. findRequiredView
 * fails on a missing id, so both views must exist in the layout; unbind clears both fields but
 * leaves the listener on the row.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.chwdsh.R;

public class CardListActivity$$ViewBinder<T extends CardListActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mCardLv = finder.castView((View) finder.findRequiredView(source, R.id.mCardLv, "field 'mCardLv'"), R.id.mCardLv, "field 'mCardLv'");
        View view = (View) finder.findRequiredView(source, R.id.act_cardlist_add_ll, "field 'act_cardlist_add_ll' and method 'onClick'");
        target.act_cardlist_add_ll = finder.castView(view, R.id.act_cardlist_add_ll, "field 'act_cardlist_add_ll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
	}

	@Override
	public void unbind(T target) {
        target.mCardLv = null;
        target.act_cardlist_add_ll = null;
	}
}
