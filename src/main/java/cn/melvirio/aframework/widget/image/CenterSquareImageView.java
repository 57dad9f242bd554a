package cn.melvirio.aframework.widget.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A square image view: its height follows its width and the image is cropped to fill it from the
 * centre.
 */
public class CenterSquareImageView extends ImageView {

	public CenterSquareImageView(Context context) {
		super(context);
		setScaleType(ScaleType.CENTER_CROP);
	}

	public CenterSquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
	}

	public CenterSquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setScaleType(ScaleType.CENTER_CROP);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		setMeasuredDimension(width, width);
	}
}
