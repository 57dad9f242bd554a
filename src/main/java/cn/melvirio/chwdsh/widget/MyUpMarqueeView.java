package cn.melvirio.chwdsh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewAnimator;

import java.util.List;

/**
 * Shows its views one at a time, each scrolling up out of sight as the next comes up from below,
 * every few seconds while the view is attached.
 */
public class MyUpMarqueeView extends ViewAnimator {

	private static final int INTERVAL = 3000;
	private static final int ANIM_DURATION = 500;

	private final Runnable flipRunnable = new Runnable() {
		@Override
		public void run() {
			showNext();
			postDelayed(this, INTERVAL);
		}
	};

	public MyUpMarqueeView(Context context) {
		super(context);
		init();
	}

	public MyUpMarqueeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		in.setDuration(ANIM_DURATION);
		Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
		out.setDuration(ANIM_DURATION);
		setInAnimation(in);
		setOutAnimation(out);
	}

	/**
	 * Replaces the views shown; they start scrolling when there are more than one.
	 */
	public void setViews(List<View> views) {
		removeCallbacks(flipRunnable);
		removeAllViews();
		for (View view : views) {
			addView(view);
		}
		startFlipping();
	}

	private void startFlipping() {
		removeCallbacks(flipRunnable);
		if (getChildCount() > 1 && isAttachedToWindow()) {
			postDelayed(flipRunnable, INTERVAL);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startFlipping();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(flipRunnable);
	}
}
