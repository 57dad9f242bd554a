package cn.melvirio.aframework.widget.side;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over entries sorted by {@link PinyinComparator}, which finds the first row of each
 * letter and reports row clicks.
 */
public abstract class SortBaseAdapter extends BaseAdapter {

	protected Context context;
	protected List<Sort> list;
	protected OnSortClickListener onSortClickListener;

	public SortBaseAdapter(Context context, List<Sort> list) {
		this.context = context;
		this.list = list;
	}

	public interface OnSortClickListener {
		void onSortClick(int position, Sort sort);
	}

	public void setOnSortClickListener(OnSortClickListener listener) {
		this.onSortClickListener = listener;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Sort getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The letter (as a char) the row at this position is filed under.
	 */
	public int getSectionForPosition(int position) {
		return list.get(position).initialLetter.charAt(0);
	}

	/**
	 * The first row filed under this letter, or -1 when there is none.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			if (getSectionForPosition(i) == section) {
				return i;
			}
		}
		return -1;
	}
}
