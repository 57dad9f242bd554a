/*
 * Forwards every scroll offset change of a horizontal scroll view to a single listener, which gets
 * the view itself along with the new and old offsets.
 */
package cn.melvirio.chwdsh.widget.street;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports each scroll offset change to its listener.
 */
public class ObservableHorizontalScrollView extends HorizontalScrollView {

	/**
	 * Holds one listener at a time: setting another replaces it, and null stops the reports.
	 */
	private ObservableHorizontalScrollViewListener listener;

	public ObservableHorizontalScrollView(Context context) {
		super(context);
	}

	public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setObservableHorizontalScrollViewListener(ObservableHorizontalScrollViewListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		// The superclass handles the change first, so the view's own scroll work is done before
		// the listener sees x and oldX.
		super.onScrollChanged(x, y, oldX, oldY);
		if (listener != null) {
			listener.onScrollChanged(this, x, y, oldX, oldY);
		}
	}
}
