/*
 * Linear layout whose height is forced to width × 131 / 950, so it keeps one aspect ratio whatever
 * height the parent offers. The width is taken from the parent's spec first, then both sizes are
 * passed to the normal LinearLayout measuring as exact values.
 */
package cn.melvirio.chwdsh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearLayout960_131 extends LinearLayout {

	public LinearLayout960_131(Context context) {
        super(context);
    }
    
	public LinearLayout960_131(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
	public LinearLayout960_131(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
    }

	/**
	 * Calling super with two EXACTLY specs makes the children measure against the derived size and
	 * records it as the final dimension.
	 */
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    { 
        //Set the dimenstions
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec)); 
 
        // Read from the first setMeasuredDimension: the spec size for EXACTLY or AT_MOST, 0 for
        // UNSPECIFIED, which then makes the height 0 as well. Integer division truncates: width
        // 1080 gives 141,480 / 950 = 148 px.
        final int width = getMeasuredWidth();  
        getMeasuredHeight(); 
        // 高度按宽度的 131/950 计算
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(width*131/950, MeasureSpec.EXACTLY));  
    } 
}
