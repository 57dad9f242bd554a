/*
 * Lets a row's child views be looked up by id once and reused. ZmAdapter builds one holder per new
 * row and later gets it back from the row's tag.
 */
package cn.melvirio.aframework.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holds the row view of a ZmAdapter and the child views found in it.
 */
public class ZmHolder {

	private final View convertView;
	private final SparseArray<View> views = new SparseArray<View>();

	public ZmHolder(View convertView) {
		this.convertView = convertView;
		// Storing the holder as the row's tag is how ZmAdapter.getView gets it back from a
		// recycled row without building a new one.
		convertView.setTag(this);
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V getView(int viewId) {
		// An id found once is read from the cache afterwards. An id that is not in the row caches
		// null, so it is searched for again on each call.
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (V) view;
	}

	public ZmHolder setText(int viewId, CharSequence text) {
		TextView tv = getView(viewId);
		tv.setText(text);
		return this;
	}
}
