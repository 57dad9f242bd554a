/*
 * Relative layout whose height is forced to width × 306 / 930, keeping a fixed aspect ratio
 * whatever height the parent offers. The width comes from the parent's spec, and both sizes then
 * go to the normal RelativeLayout measuring as exact values.
 */
package cn.melvirio.chwdsh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RelativeLayout960_306 extends RelativeLayout {

	public RelativeLayout960_306(Context context) {
        super(context);
    }
    
	public RelativeLayout960_306(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
	public RelativeLayout960_306(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
    }

	/**
	 * Calling super with two EXACTLY specs lays children out against the derived size and records
	 * it as the final dimension.
	 */
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    { 
        //Set the dimenstions
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec)); 
 
        // Read from the first setMeasuredDimension: the spec size for EXACTLY or AT_MOST, 0 for
        // UNSPECIFIED, which then makes the height 0 as well. Integer division truncates: width
        // 1080 gives 330,480 / 930 = 355 px.
        final int width = getMeasuredWidth();  
        getMeasuredHeight(); 
        // 高度按宽度的 306/930 计算
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(width*306/930, MeasureSpec.EXACTLY));  
    } 
}
