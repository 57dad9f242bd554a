/*
 * Fills a flow layout with the views of a TagAdapter and tracks which tags are checked. Each tag
 * is placed in its own frame and added in adapter order, so child index and adapter position
 * match, and mSelectedView stores positions that double as child indexes. A tap first updates the
 * checked set through doSelect and then notifies the click listener. setAdapter and every data
 * change clear the set and rebuild the children, checking again only the adapter's pre-checked
 * positions.
 */
package cn.melvirio.aframework.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * A {@link FlowLayout} filled from a {@link TagAdapter}; tapping a tag checks it (its views get the
 * selected state), up to a maximum count, where a maximum of 1 moves the check.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

	/**
	 * The adapter is required: the rebuild reads it without a null check, so setAdapter must come
	 * before any data change.
	 */
	private TagAdapter mTagAdapter;
	/** -1 means no limit */
	private int mSelectedMax = -1;
	private Set<Integer> mSelectedView = new HashSet<Integer>();
	private OnTagClickListener mOnTagClickListener;

	public TagFlowLayout(Context context) {
		super(context);
	}

	public TagFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public interface OnTagClickListener {
		boolean onTagClick(View view, int position, FlowLayout parent);
	}

	public void setOnTagClickListener(OnTagClickListener listener) {
		mOnTagClickListener = listener;
	}

	public void setMaxSelectCount(int count) {
		// Lowering the limit below the current number of checked tags unchecks them all. A
		// negative count sets no limit and never clears.
		if (count >= 0 && mSelectedView.size() > count) {
			mSelectedView.clear();
			for (int i = 0; i < getChildCount(); i++) {
				setChildChecked(getChildAt(i), false);
			}
		}
		mSelectedMax = count;
	}

	public void setAdapter(TagAdapter adapter) {
		mTagAdapter = adapter;
		// Registering first means notifyDataChanged reaches this layout from then on.
		mTagAdapter.setOnDataChangedListener(this);
		mSelectedView.clear();
		changeAdapter();
	}

	@Override
	public void onChanged() {
		// Checks made by tapping are dropped here. Only the adapter's pre-checked list is restored
		// during the rebuild.
		mSelectedView.clear();
		changeAdapter();
	}

	@SuppressWarnings("unchecked")
	private void changeAdapter() {
		removeAllViews();
		TagAdapter adapter = mTagAdapter;
		Set<Integer> preChecked = adapter.getPreCheckedList();
		for (int i = 0; i < adapter.getCount(); i++) {
			View tagView = adapter.getView(this, i, adapter.getItem(i));
			// Each tag sits in its own frame that carries the checked state and the click
			FrameLayout frame = new FrameLayout(getContext());
			ViewGroup.LayoutParams lp = tagView.getLayoutParams();
			if (lp instanceof MarginLayoutParams) {
				// The frame takes the tag's margins so the flow layout spaces the frames by them,
				// and the tag keeps its own width and height inside the frame.
				frame.setLayoutParams(new MarginLayoutParams((MarginLayoutParams) lp));
				tagView.setLayoutParams(new FrameLayout.LayoutParams(lp.width, lp.height));
			} else {
				frame.setLayoutParams(new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				tagView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			}
			frame.addView(tagView);
			addView(frame);
			// Positions in the pre-checked list that are outside the adapter's range are never
			// reached, so they are ignored.
			if (preChecked.contains(i)) {
				mSelectedView.add(i);
				setChildChecked(frame, true);
			}
			final int position = i;
			frame.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					doSelect(v, position);
					if (mOnTagClickListener != null) {
						// The listener runs after the checked state has changed, and its boolean
						// result is not used.
						mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
					}
				}
			});
		}
	}

	private void doSelect(View frame, int position) {
		if (mSelectedView.contains(position)) {
			// A single choice stays checked when tapped again
			if (mSelectedMax != 1) {
				mSelectedView.remove(position);
				setChildChecked(frame, false);
			}
		} else if (mSelectedMax == 1) {
			// With a limit of 1, the earlier choice is unchecked so the check moves to the new
			// tag.
			for (Integer old : mSelectedView) {
				setChildChecked(getChildAt(old), false);
			}
			mSelectedView.clear();
			mSelectedView.add(position);
			setChildChecked(frame, true);
		} else if (mSelectedMax < 0 || mSelectedView.size() < mSelectedMax) {
			mSelectedView.add(position);
			setChildChecked(frame, true);
		}
	}

	private void setChildChecked(View frame, boolean checked) {
		// setSelected passes the state on to the tag view inside
		frame.setSelected(checked);
	}
}
