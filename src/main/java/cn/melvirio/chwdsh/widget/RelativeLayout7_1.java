/*
 * Relative layout whose height is forced to width × 262 / 1920, keeping a fixed aspect ratio
 * whatever height the parent offers. The width comes from the parent's spec, and both sizes then
 * go to the normal RelativeLayout measuring as exact values.
 */
package cn.melvirio.chwdsh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RelativeLayout7_1 extends RelativeLayout {

	public RelativeLayout7_1(Context context) {
        super(context);
    }
    
	public RelativeLayout7_1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
	public RelativeLayout7_1(Context context, AttributeSet attrs,int defStyle) {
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
        // UNSPECIFIED, which then makes the height 0 too. Integer division truncates: width 1080
        // gives 282,960 / 1920 = 147 px.
        final int width = getMeasuredWidth();  
        getMeasuredHeight(); 
        // 宽高比约 7:1（1920:262）
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(width*262/1920, MeasureSpec.EXACTLY));  
    } 
}
