package cn.melvirio.chwdsh.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A horizontal strip that reports where it came to rest after the user dragged or flung it, so
 * the owner can snap it to a tab. Scrolls made by code are not reported.
 */
public class TabHorizontalScrollView extends HorizontalScrollView {

	private static final int CHECK_DELAY = 50;

	private OnScrollChanged scrollChangedListener;
	private int lastScrollX = -1;

	/** Checks until the scroll position stops changing after the finger is lifted */
	private final Runnable scrollStopChecker = new Runnable() {
		@Override
		public void run() {
			int scrollX = getScrollX();
			if (scrollX == lastScrollX) {
				lastScrollX = -1;
				if (scrollChangedListener != null) {
					scrollChangedListener.onScrollChanged(scrollX);
				}
			} else {
				lastScrollX = scrollX;
				postDelayed(this, CHECK_DELAY);
			}
		}
	};

	public TabHorizontalScrollView(Context context) {
		super(context);
		setHorizontalScrollBarEnabled(false);
	}

	public TabHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
	}

	public TabHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setHorizontalScrollBarEnabled(false);
	}

	public interface OnScrollChanged {
		void onScrollChanged(int scrollX);
	}

	public void setScrollChangedListener(OnScrollChanged listener) {
		this.scrollChangedListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			removeCallbacks(scrollStopChecker);
			lastScrollX = -1;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastScrollX = getScrollX();
			postDelayed(scrollStopChecker, CHECK_DELAY);
			break;
		}
		return super.onTouchEvent(ev);
	}
}
