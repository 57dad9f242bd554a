/*
 * Gives a tag layout its data, its views and its initially checked positions. The layout registers
 * itself as the one data-changed listener, so notifyDataChanged and setSelectedList make it
 * rebuild all its tag views. The pre-checked set is read only during those rebuilds, and a rebuild
 * does not clear it.
 */
package cn.melvirio.aframework.widget.flowlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tag views of a {@link TagFlowLayout} and the positions checked before it is shown.
 */
public abstract class TagAdapter<T> {

	protected Context context;
	protected LayoutInflater mInflater;
	/**
	 * The list passed in is kept as is, so changes made to it show after notifyDataChanged.
	 */
	private List<T> mTagDatas;
	private OnDataChangedListener mOnDataChangedListener;
	private Set<Integer> mCheckedPosList = new HashSet<Integer>();

	public TagAdapter(Context context, List<T> datas) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.mTagDatas = datas == null ? new ArrayList<T>() : datas;
	}

	public TagAdapter(Context context, T[] datas) {
		// The array is copied into a new ArrayList, which, unlike the one Arrays.asList returns
		// alone, can change size.
		this(context, datas == null ? null : new ArrayList<T>(Arrays.asList(datas)));
	}

	public interface OnDataChangedListener {
		void onChanged();
	}

	public void setOnDataChangedListener(OnDataChangedListener listener) {
		mOnDataChangedListener = listener;
	}

	/**
	 * Positions to show checked when the adapter is set or its data change.
	 */
	public void setSelectedList(int... positions) {
		// Replaces the previous set instead of adding to it. A call with no arguments clears it.
		mCheckedPosList.clear();
		for (int position : positions) {
			mCheckedPosList.add(position);
		}
		// Before any layout has registered, this does nothing and the positions are only stored.
		notifyDataChanged();
	}

	Set<Integer> getPreCheckedList() {
		// Returns the live set, not a copy.
		return mCheckedPosList;
	}

	public int getCount() {
		return mTagDatas.size();
	}

	public T getItem(int position) {
		return mTagDatas.get(position);
	}

	public void notifyDataChanged() {
		if (mOnDataChangedListener != null) {
			mOnDataChangedListener.onChanged();
		}
	}

	/**
	 * position runs from 0 to getCount() - 1. The returned view is wrapped in a frame by the
	 * layout, and its margins move onto that frame.
	 */
	public abstract View getView(FlowLayout parent, int position, T t);
}
