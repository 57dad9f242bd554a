/*
 * Lays out tabs in a horizontal row and gives each child added through addView a click listener.
 * That listener reports the child's current index to a single OnScrollSelect callback, so the
 * owner can select and scroll to that tab.
 */
package cn.melvirio.chwdsh.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The horizontal row of tabs; tapping a tab reports its child position.
 */
public class TabLinearLayout extends LinearLayout {

	private OnScrollSelect onScrollSelect;

	public TabLinearLayout(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public TabLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public TabLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOrientation(HORIZONTAL);
	}

	public interface OnScrollSelect {
		void onScrollSelect(int position);
	}

	public void setOnScrollSelect(OnScrollSelect onScrollSelect) {
		this.onScrollSelect = onScrollSelect;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		// Replaces any click listener the child already had. The index is looked up at click time,
		// so it stays correct after earlier children are removed or inserted; a tap while no
		// callback is set does nothing.
		child.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onScrollSelect != null) {
					onScrollSelect.onScrollSelect(indexOfChild(v));
				}
			}
		});
	}
}
