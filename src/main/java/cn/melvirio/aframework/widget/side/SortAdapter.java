/*
 * Binds one name per row and shows the letter header only on the first row of each letter. That
 * first row is found with the base class's section lookup. Taps on the name go to the base class's
 * click listener.
 */
package cn.melvirio.aframework.widget.side;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvirio.chwdsh.R;

import java.util.List;

/**
 * Rows of names with the letter shown above the first name of each letter.
 */
public class SortAdapter extends SortBaseAdapter {

	public SortAdapter(Context context, List<Sort> list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Views are reused, so both visibility branches below must run on every bind to undo a
			// previous row's header.
			convertView = View.inflate(context, R.layout.wx_item_sort, null);
		}
		TextView tv_letter = (TextView) convertView.findViewById(R.id.wx_tv_letter);
		TextView tv_name = (TextView) convertView.findViewById(R.id.wx_tv_name);
		final Sort sort = getItem(position);
		// For rows A, A, B, row 2 has section 'B', whose first row is 2, so it gets a header; each
		// lookup scans the list from the top.
		if (position == getPositionForSection(getSectionForPosition(position))) {
			tv_letter.setVisibility(View.VISIBLE);
			tv_letter.setText(sort.initialLetter);
		} else {
			tv_letter.setVisibility(View.GONE);
		}
		tv_name.setText(sort.name);
		// A new listener each bind captures this row's position and entry, so a reused view never
		// reports an older row; only the name text is clickable.
		tv_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onSortClickListener != null) {
					onSortClickListener.onSortClick(position, sort);
				}
			}
		});
		return convertView;
	}
}
