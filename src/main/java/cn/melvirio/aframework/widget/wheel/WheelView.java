/*
 * A wheel that keeps one current item plus a pixel offset, scrollingOffset, and moves through the
 * adapter's items. Drags and Scroller animations both go through doScroll, which turns whole rows
 * of offset into item changes and notifies the listeners as they happen. Each fling or drag ends
 * in justify, which snaps the offset to a row boundary. The justifying flag tells onScrollFinished
 * whether the animation that just ended was a fling still needing a snap or the snap itself. The
 * offset always stays within one row of the current item.
 */
package cn.melvirio.aframework.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import cn.melvirio.aframework.widget.wheel.adapter.ArrayWheelAdapter;
import cn.melvirio.aframework.widget.wheel.listener.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel picker: the current item sits in the middle row between two lines and the
 * others fade above and below it. Dragging or flinging moves it item by item and it always
 * settles on a whole item.
 */
public class WheelView extends View {

	private static final int DEFAULT_VISIBLE_ITEMS = 5;

	private ArrayWheelAdapter<?> adapter;
	private int currentItem = 0;
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	/** How far the items are moved off the current one, in pixels; positive moves toward later items */
	private float scrollingOffset;

	/**
	 * Every row is a fixed 40dp high; measuring, drawing and scroll steps all use it.
	 */
	private int itemHeight;
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Scroller scroller;
	/**
	 * Scrollers here always start at y = 0, so this holds the last y and lets computeScroll pass
	 * on only the change per frame.
	 */
	private int lastScrollerY;
	/**
	 * True while the running animation is the final snap, so its end is not followed by another
	 * justify.
	 */
	private boolean justifying;
	private VelocityTracker velocityTracker;
	private float lastTouchY;
	private float downY;
	/**
	 * Set once the finger passes the touch slop; until then the gesture counts as a tap.
	 */
	private boolean dragging;
	private int touchSlop;
	private int minFlingVelocity;
	private int maxFlingVelocity;

	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(0xFFDDDDDD);
		linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
		itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
	}

	public void setAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		// A new list starts at its first item without telling the listeners
		scroller.forceFinished(true);
		currentItem = 0;
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		// Out-of-range indexes are clamped: with 12 items, 15 becomes 11.
		index = Math.max(0, Math.min(count - 1, index));
		scroller.forceFinished(true);
		scrollingOffset = 0;
		changeCurrentItem(index);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private void changeCurrentItem(int index) {
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		// Iterating a copy lets a listener add listeners during the callback without a
		// ConcurrentModificationException.
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, old, index);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxTextWidth = 0;
		for (int i = 0; i < getItemsCount(); i++) {
			CharSequence text = adapter.getItemText(i);
			if (text != null) {
				maxTextWidth = Math.max(maxTextWidth, (int) textPaint.measureText(text.toString()));
			}
		}
		// Asks for the widest text plus one row height of spare width, and visibleItems rows of
		// height, for example 5 × 40dp = 200dp.
		int width = resolveSize(maxTextWidth + itemHeight + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		float half = itemHeight / 2f;
		canvas.drawLine(0, centerY - half, getWidth(), centerY - half, linePaint);
		canvas.drawLine(0, centerY + half, getWidth(), centerY + half, linePaint);

		int count = getItemsCount();
		// Draws one extra row beyond each visible edge so rows are drawn while they slide in; 5
		// visible items give i = -3 to 3.
		int range = visibleItems / 2 + 1;
		// Moves the baseline so the text is centred on y, as ascent is negative.
		float textOffset = -(textPaint.ascent() + textPaint.descent()) / 2;
		for (int i = -range; i <= range; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= count) {
				continue;
			}
			CharSequence text = adapter.getItemText(index);
			if (text == null) {
				continue;
			}
			// A positive offset moves every row up, bringing later items toward the middle.
			float y = centerY + i * itemHeight - scrollingOffset;
			// Fades by distance as a share of range + 0.5 rows, with a floor of 15%: for 120px
			// rows and range 3, a row 240px away gets 240 / 420 ≈ 0.57, so alpha 109.
			float distance = Math.abs(y - centerY) / (itemHeight * (range + 0.5f));
			int alpha = (int) (255 * Math.max(0.15f, 1 - distance));
			// Only a row within half a row of the centre is black.
			int color = Math.abs(y - centerY) < half ? Color.BLACK : Color.GRAY;
			textPaint.setColor(color);
			textPaint.setAlpha(alpha);
			canvas.drawText(text.toString(), centerX, y + textOffset, textPaint);
		}
	}

	/**
	 * Moves the items by delta pixels, crossing into the next items as whole rows pass the middle,
	 * and stopping at the first and last item.
	 */
	private void doScroll(float delta) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		scrollingOffset += delta;
		// The cast truncates toward zero: an offset of 130 with 120px rows gives one step and
		// leaves 10, and -130 gives -1 and leaves -10.
		int steps = (int) (scrollingOffset / itemHeight);
		int newItem = currentItem + steps;
		if (newItem < 0) {
			newItem = 0;
		} else if (newItem > count - 1) {
			newItem = count - 1;
		}
		// Only the rows actually moved are taken off, so at the first or last item the leftover
		// stays in the offset for the check below.
		scrollingOffset -= (newItem - currentItem) * itemHeight;
		// Pushing past an end drops the leftover and stops any fling; for example, at item 0 an
		// offset of -50 becomes 0.
		if (newItem == 0 && scrollingOffset < 0 || newItem == count - 1 && scrollingOffset > 0) {
			scrollingOffset = 0;
			scroller.forceFinished(true);
		}
		// Several rows crossed in one call give a single listener call from old to new.
		changeCurrentItem(newItem);
		invalidate();
	}

	/**
	 * Scrolls the rest of the way to the nearest whole item.
	 */
	private void justify() {
		if (Math.abs(scrollingOffset) < 1) {
			scrollingOffset = 0;
			invalidate();
			return;
		}
		int target;
		// Past half a row, it goes on to the next row in that direction: an offset of 80 with
		// 120px rows gives a target of 40, so doScroll reaches 120 and steps one item; an offset
		// of 30 gives -30 back.
		if (Math.abs(scrollingOffset) > itemHeight / 2f) {
			target = (int) (scrollingOffset < 0 ? -itemHeight - scrollingOffset : itemHeight - scrollingOffset);
		} else {
			target = (int) -scrollingOffset;
		}
		justifying = true;
		lastScrollerY = 0;
		scroller.startScroll(0, 0, 0, target, 300);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// On the frame that reaches the end, computeScrollOffset still returns true and isFinished
		// turns true, so onScrollFinished runs once per animation.
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			int delta = y - lastScrollerY;
			lastScrollerY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			if (scroller.isFinished()) {
				onScrollFinished();
			} else {
				// Schedules the next frame, which calls computeScroll again.
				postInvalidateOnAnimation();
			}
		}
	}

	private void onScrollFinished() {
		if (justifying) {
			justifying = false;
			// Rounding can leave a pixel or two
			if (Math.abs(scrollingOffset) < itemHeight / 2f) {
				scrollingOffset = 0;
			}
			invalidate();
		} else {
			// A fling has ended, so it now snaps to the nearest row.
			justify();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false lets a disabled or empty wheel pass touches on to its parent.
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			justifying = false;
			lastTouchY = downY = event.getY();
			dragging = false;
			if (getParent() != null) {
				// Stops a scrolling parent from taking the vertical moves away from the wheel.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				// Moving the finger up gives a positive delta, toward later items.
				doScroll(lastTouchY - event.getY());
			}
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				// Velocity is in pixels per second, capped at the system maximum.
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				int velocity = (int) velocityTracker.getYVelocity();
				if (Math.abs(velocity) > minFlingVelocity) {
					lastScrollerY = 0;
					// The velocity is negated so an upward fling scrolls to later items; the
					// bounds are so wide that doScroll, not the Scroller, stops it at the ends.
					scroller.fling(0, 0, 0, -velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
					invalidate();
				} else {
					justify();
				}
			} else {
				// A tap on a row above or below the middle moves that row to the middle
				int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
				if (rows != 0) {
					lastScrollerY = 0;
					justifying = true;
					// Sets justifying because this animation ends exactly on a row and needs no
					// snap afterwards.
					scroller.startScroll(0, 0, 0, (int) (rows * itemHeight - scrollingOffset), 300);
					invalidate();
				} else {
					justify();
				}
			}
			// Released on up and cancel; the next gesture gets a new one at its first event.
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		case MotionEvent.ACTION_CANCEL:
			justify();
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		return true;
	}
}
