// Stand-in for the indicator of com.tmall.ultraviewpager.UltraViewPager: one dot per page, the
// current page's dot in the focus colour.
package com.tmall.ultraviewpager;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class UltraViewPagerIndicator extends View {

    private final UltraViewPager pager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private UltraViewPager.Orientation orientation = UltraViewPager.Orientation.HORIZONTAL;
    private int focusColor = Color.WHITE;
    private int normalColor = Color.GRAY;
    private int indicatorPadding;
    private int radius = 4;
    private int gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    private int marginLeft, marginTop, marginRight, marginBottom;

    UltraViewPagerIndicator(UltraViewPager pager) {
        super(pager.getContext());
        this.pager = pager;
    }

    public UltraViewPagerIndicator setOrientation(UltraViewPager.Orientation orientation) {
        this.orientation = orientation;
        return this;
    }

    public UltraViewPagerIndicator setFocusColor(int focusColor) {
        this.focusColor = focusColor;
        return this;
    }

    public UltraViewPagerIndicator setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        return this;
    }

    /** Space between two dots, in pixels. */
    public UltraViewPagerIndicator setIndicatorPadding(int indicatorPadding) {
        this.indicatorPadding = indicatorPadding;
        return this;
    }

    public UltraViewPagerIndicator setMargin(int left, int top, int right, int bottom) {
        this.marginLeft = left;
        this.marginTop = top;
        this.marginRight = right;
        this.marginBottom = bottom;
        return this;
    }

    /** Dot radius, in pixels. */
    public UltraViewPagerIndicator setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public UltraViewPagerIndicator setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** Puts the indicator on the banner with the settings made so far. */
    public void build() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity);
        params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        pager.showIndicator(this, params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pager.getRealCount();
        int length = count == 0 ? 0 : count * 2 * radius + (count - 1) * indicatorPadding;
        int thickness = count == 0 ? 0 : 2 * radius;
        if (orientation == UltraViewPager.Orientation.HORIZONTAL) {
            setMeasuredDimension(length, thickness);
        } else {
            setMeasuredDimension(thickness, length);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pager.getRealCount();
        int current = pager.getRealPosition();
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? focusColor : normalColor);
            float along = radius + i * (2 * radius + indicatorPadding);
            if (orientation == UltraViewPager.Orientation.HORIZONTAL) {
                canvas.drawCircle(along, radius, radius, paint);
            } else {
                canvas.drawCircle(radius, along, radius, paint);
            }
        }
    }
}
