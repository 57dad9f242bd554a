package cn.melvirio.chwdsh.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView for use inside a scrolling parent: it measures to the full height of its items
 * and leaves the scrolling to the parent.
 */
public class NoScrollRecyclerView extends RecyclerView {

	public NoScrollRecyclerView(Context context) {
		super(context);
		setNestedScrollingEnabled(false);
	}

	public NoScrollRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNestedScrollingEnabled(false);
	}

	public NoScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setNestedScrollingEnabled(false);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// An unbounded AT_MOST height lets every item be laid out
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthSpec, expandSpec);
	}
}
