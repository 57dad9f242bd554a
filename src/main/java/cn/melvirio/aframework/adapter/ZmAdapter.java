package cn.melvirio.aframework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter of rows inflated from one layout, filled by init for each item.
 */
public abstract class ZmAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> itemList;
	protected int layoutId;

	/**
	 * For subclasses that give their layout through setLayout.
	 */
	public ZmAdapter(Context context, List<T> list) {
		this(context, list, 0);
	}

	public ZmAdapter(Context context, List<T> list, int layoutId) {
		this.mContext = context;
		this.itemList = list == null ? new ArrayList<T>() : list;
		this.layoutId = layoutId;
	}

	public void setList(List<T> list) {
		this.itemList = list == null ? new ArrayList<T>() : list;
	}

	/**
	 * The row layout; by default the one given to the constructor.
	 */
	public int setLayout() {
		return layoutId;
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public T getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ZmHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, setLayout(), null);
			holder = new ZmHolder(convertView);
		} else {
			holder = (ZmHolder) convertView.getTag();
		}
		init(holder, getItem(position), position);
		return convertView;
	}

	public abstract void init(ZmHolder holder, T t, int position);
}
