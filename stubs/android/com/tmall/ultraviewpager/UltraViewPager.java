// Stand-in for com.tmall.ultraviewpager.UltraViewPager: a banner made of a ViewPager that can loop
// endlessly, turn its pages by itself and show a dot indicator.
package com.tmall.ultraviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class UltraViewPager extends FrameLayout {

    /**
     * The library's ScrollMode also has VERTICAL, which its setScrollMode applies; this stub has
     * only HORIZONTAL, and its setScrollMode ignores the argument.
     */
    public enum ScrollMode {
        HORIZONTAL
    }

    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    /** How many rounds of the real pages an endless pager offers in each direction. */
    private static final int LOOP_ROUNDS = 200;

    private final ViewPager viewPager;
    private PagerAdapter adapter;
    private boolean infiniteLoop;
    private UltraViewPagerIndicator indicator;
    private int autoScrollInterval;

    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter current = viewPager.getAdapter();
            if (current != null && getRealCount() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(next < current.getCount() ? next : 0, true);
            }
            postDelayed(this, autoScrollInterval);
        }
    };

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.invalidate();
                }
            }
        });
    }

    /** Pages always scroll sideways here. */
    public void setScrollMode(ScrollMode scrollMode) {
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        showAdapter();
    }

    /** With loop on, the first page follows the last one and the other way round. */
    public void setInfiniteLoop(boolean infiniteLoop) {
        if (this.infiniteLoop != infiniteLoop) {
            this.infiniteLoop = infiniteLoop;
            showAdapter();
        }
    }

    private void showAdapter() {
        if (adapter == null) {
            viewPager.setAdapter(null);
        } else if (infiniteLoop && adapter.getCount() > 1) {
            viewPager.setAdapter(new LoopAdapter(adapter));
            viewPager.setCurrentItem(adapter.getCount() * LOOP_ROUNDS, false);
        } else {
            viewPager.setAdapter(adapter);
        }
        if (indicator != null) {
            indicator.requestLayout();
            indicator.invalidate();
        }
    }

    /** Turns to the next page every intervalInMillis while the banner is on screen. */
    public void setAutoScroll(int intervalInMillis) {
        this.autoScrollInterval = intervalInMillis;
        restartAutoScroll();
    }

    private void restartAutoScroll() {
        removeCallbacks(autoScrollTask);
        if (autoScrollInterval > 0 && isAttachedToWindow()) {
            postDelayed(autoScrollTask, autoScrollInterval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoScrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // No page turns by itself while a finger is on the banner.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(autoScrollTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            restartAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Makes a new dot indicator, shown once it is built. */
    public void initIndicator() {
        if (indicator != null) {
            removeView(indicator);
        }
        indicator = new UltraViewPagerIndicator(this);
    }

    public UltraViewPagerIndicator getIndicator() {
        return indicator;
    }

    void showIndicator(UltraViewPagerIndicator indicator, LayoutParams params) {
        if (indicator.getParent() == null) {
            addView(indicator, params);
        } else {
            indicator.setLayoutParams(params);
        }
    }

    int getRealCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    int getRealPosition() {
        int count = getRealCount();
        return count == 0 ? 0 : viewPager.getCurrentItem() % count;
    }

    /** Offers the real pages over and over, each position standing for position % count. */
    private static class LoopAdapter extends PagerAdapter {

        private final PagerAdapter real;

        LoopAdapter(PagerAdapter real) {
            this.real = real;
        }

        @Override
        public int getCount() {
            return real.getCount() * LOOP_ROUNDS * 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return real.instantiateItem(container, position % real.getCount());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            real.destroyItem(container, position % real.getCount(), object);
        }

        @Override
        public boolean isViewFromObject(android.view.View view, Object object) {
            return real.isViewFromObject(view, object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            real.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            real.finishUpdate(container);
        }
    }
}
